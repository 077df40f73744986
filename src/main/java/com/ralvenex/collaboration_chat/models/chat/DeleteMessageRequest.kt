/*
 * Request body carrying a role id and a user id, either of which may be null, under capitalized
 * JSON keys.
 */
package com.ralvenex.collaboration_chat.models.chat

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DeleteMessageRequest(
    @SerializedName("RoleId")
    val roleId: Int?,
    @SerializedName("UserId")
    val userId: Int?,
) : Serializable
