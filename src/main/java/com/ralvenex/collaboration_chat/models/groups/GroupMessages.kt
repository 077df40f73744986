/*
 * Pairs a group id with its messages from JSON; both stay null when absent.
 */
package com.ralvenex.collaboration_chat.models.groups

import com.google.gson.annotations.SerializedName

class GroupMessages(
    @SerializedName("GroupId") var groupId: String? = null,
    @SerializedName("Messages") var messages: List<GroupMessage>? = null
)
