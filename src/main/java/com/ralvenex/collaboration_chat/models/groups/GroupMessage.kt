/*
 * Envelope for a received group message: id, content, received time, subscriber and group id. All
 * of them are nullable and default to null.
 */
package com.ralvenex.collaboration_chat.models.groups

import com.google.gson.annotations.SerializedName

class GroupMessage(
    @SerializedName("Id")
    var id: Int? = null,
    @SerializedName("Message")
    var message: GroupMessageContent? = null,
    @SerializedName("ReceivedTime")
    var receivedTime: Long? = null,
    @SerializedName("Subscriber")
    var subscriber: GroupMessageSubscriber? = null,
    @SerializedName("GroupId")
    var groupId: String? = null
)
