/*
 * Request body naming a group by id, together with its admin and member id lists, all under
 * capitalized JSON keys.
 */
package com.ralvenex.collaboration_chat.models.groups

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GroupMembersRequest(
    @SerializedName("GroupId")
    var groupId: String,
    @SerializedName("AdminIds")
    var adminIds: List<Int>,
    @SerializedName("MemberIds")
    var memberIds: List<Int>
) : Serializable
