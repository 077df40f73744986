/*
 * Content of a group message as delivered in JSON: text, owner, read and recall state, and
 * attachment metadata. Attachment details arrive as a JSON string in attachmentInfo. The
 * parsedAttachmentInfo getter turns that string into an AttachmentInfo, or gives null when the
 * string is absent or malformed.
 */
package com.ralvenex.collaboration_chat.models.groups

import com.ralvenex.collaboration_chat.models.chat.Message
import com.ralvenex.unitecollaboratecommon.models.attachment.AttachmentInfo
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import java.io.Serializable

import logging.AppLogger

class GroupMessageContent : Serializable {
    @SerializedName("AttachmentContentType")
    var attachmentContentType: String? = null

    @SerializedName("AttachmentFilename")
    var filename: String? = null

    /**
     * This holds raw JSON text, not an object; read it through parsedAttachmentInfo.
     */
    @SerializedName("AttachmentInfo")
    var attachmentInfo: String? = null

    @SerializedName("LastModified")
    var lastModified: Long? = null

    @SerializedName("LastModifiedBy")
    var lastModifiedBy: String? = null

    @SerializedName("Owner")
    var owner: Int? = null

    @SerializedName("ReadByCaller")
    var readByCaller: Boolean? = null

    @SerializedName("Read")
    var read: Boolean? = null

    @SerializedName("RecalledTime")
    var recalledTime: Long? = null

    @SerializedName("Text")
    var text: String? = null

    @SerializedName("ThumbnailContentType")
    var thumbnailContentType: String? = null

    /**
     * Each read parses again with a new Gson instance, and nothing is cached.
     */
    val parsedAttachmentInfo: AttachmentInfo?
        get() {
            var parsedInfo: AttachmentInfo? = null
            // When attachmentInfo is null, parsing is skipped and the result is null.
            if (attachmentInfo != null) {
                val gson = Gson()
                val type = object : TypeToken<AttachmentInfo?>() {
                }.type
                // A string that does not fit AttachmentInfo throws JsonSyntaxException. The
                // exception is logged under the Message class name and dropped, so the getter
                // returns null instead of failing.
                try {
                    parsedInfo = gson.fromJson<AttachmentInfo>(
                        attachmentInfo,
                        type
                    )
                } catch (e: JsonSyntaxException) {
                    AppLogger.log(
                        Message::class.java.getSimpleName(),
                        "Older version of attachment info, we ignore it"
                    )
                }
            }
            return parsedInfo
        }
}
