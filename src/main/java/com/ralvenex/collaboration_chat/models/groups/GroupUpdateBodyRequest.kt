/*
 * Pairs a group update request with its target group id for JSON.
 */
package com.ralvenex.collaboration_chat.models.groups

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GroupUpdateBodyRequest(): Serializable {
    @SerializedName("groupId")
    lateinit var groupId: String
    @SerializedName("request")
    lateinit var groupUpdateRequest: GroupBodyRequest

    /**
     * Sets both lateinit fields; after the empty constructor, reading either one before it is
     * assigned throws.
     */
    constructor(updateBodyRequest: GroupBodyRequest, id: String) : this() {
        this.groupUpdateRequest = updateBodyRequest
        this.groupId = id
    }

}
