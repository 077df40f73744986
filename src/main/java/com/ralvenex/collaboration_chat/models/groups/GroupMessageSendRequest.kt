/*
 * Builds a Gson-serialisable request body for sending a message to a group. It copies the sender,
 * group id, text and attachment fields from a Message once, at construction, so later changes to
 * that Message are not reflected.
 */
package com.ralvenex.collaboration_chat.models.groups

import com.ralvenex.collaboration_chat.models.chat.Message
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GroupMessageSendRequest(message: Message) :
    Serializable {

    @SerializedName("FromAmUserId")
    var fromUserId: Int =  message.from.toInt()

    /**
     * Every request built by this class carries the same Kind value of 3; only the other fields
     * vary with the message.
     */
    @SerializedName("Kind")
    var kind: Int = 3

    @SerializedName("EntityId")
    var entityId: String =  message.groupId

    @SerializedName("Text")
    var text: String =  message.text

    @SerializedName("AttachmentContentType")
    var attachmentContentType: String? =  message.attachmentContentType

    @SerializedName("Attachment")
    var attachment: String? =  message.attachmentBase64

    @SerializedName("ThumbnailContentType")
    var thumbnailContentType: String? =  message.thumbnailContentType

    @SerializedName("Thumbnail")
    var thumbnail: String? =  message.thumbnail

    @SerializedName("AttachmentFilename")
    var filename: String? =  message.fileName

    @SerializedName("AttachmentInfo")
    val attachmentInfo: String? =  message.attachmentInfoAsString


}
