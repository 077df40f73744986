package com.ralvenex.unitecollaboratecommon.utils

import android.content.Intent
import android.net.Uri
import com.ralvenex.unitecollaboratecommon.models.attachment.Attachment

/**
 * Holds what another app shared into the chat app until a message carries it.
 */
object AttachmentCacheUtils {

    /** The shared attachment waiting to be sent, or null. */
    var attachment: Attachment? = null
        private set

    /** Sent along with a message, telling the receiver to clear the cache as well. */
    var clearAttachment = false
        private set

    /** Keeps the streams, text and subject of a share intent (ACTION_SEND or ACTION_SEND_MULTIPLE). */
    fun store(intent: Intent?, clearAttachment: Boolean) {
        val uris: List<Uri> = when (intent?.action) {
            Intent.ACTION_SEND -> listOfNotNull(intent.getParcelableExtra(Intent.EXTRA_STREAM))
            Intent.ACTION_SEND_MULTIPLE -> intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM).orEmpty()
            else -> return
        }
        attachment = Attachment(
            uris.firstOrNull() ?: Uri.EMPTY, uris.map { it.toString() },
            intent.getStringExtra(Intent.EXTRA_TEXT), intent.getStringExtra(Intent.EXTRA_SUBJECT)
        )
        this.clearAttachment = clearAttachment
    }

    fun clear() {
        attachment = null
        clearAttachment = false
    }
}
