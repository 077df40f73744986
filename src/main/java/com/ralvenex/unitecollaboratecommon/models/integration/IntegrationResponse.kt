package com.ralvenex.unitecollaboratecommon.models.integration

import com.google.gson.annotations.SerializedName

/**
 * The answer of v2/Integrations: one page of the site's integrations.
 */
class IntegrationResponse {
    @SerializedName("Result") var result: List<Integration>? = null

    class Integration {
        @SerializedName("Type") var type: String? = null
        @SerializedName("Enabled") var enabled: Boolean = false
    }

    /** The stored EHR status: "ehr_is_available" when an enabled EHR integration is listed. */
    fun ehrStatus(): String =
        if (result.orEmpty().any { it.enabled && "EHR".equals(it.type, ignoreCase = true) }) "ehr_is_available"
        else "ehr_is_not_available"
}
