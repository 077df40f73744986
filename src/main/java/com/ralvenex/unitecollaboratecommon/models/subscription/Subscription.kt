package com.ralvenex.unitecollaboratecommon.models.subscription

import com.google.gson.annotations.SerializedName

/**
 * A feed subscription: the entity followed (patient 0, location 1, organization 2, team 4 by kind),
 * whether it is persistent and whether its notifications are muted. Equal when all four are.
 */
data class Subscription(
    @SerializedName("Kind") val kind: Int = 0,
    @SerializedName("EntityId") val entityId: String? = null,
    @SerializedName("Persistent") val persistent: Boolean = false,
    @SerializedName("Muted") val muted: Boolean = false
)
