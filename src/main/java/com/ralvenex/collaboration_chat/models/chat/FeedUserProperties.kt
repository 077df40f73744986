/*
 * Maps a feed's id and its message-read entries from JSON. The read list is found under the key
 * FeedUserProperties.
 */
package com.ralvenex.collaboration_chat.models.chat

import com.google.gson.annotations.SerializedName

class FeedUserProperties(
    @SerializedName(value = "FeedUserProperties")
    val messageReads: List<MessageReads>,
    @SerializedName(value = "Id")
    val id: Long,
)
