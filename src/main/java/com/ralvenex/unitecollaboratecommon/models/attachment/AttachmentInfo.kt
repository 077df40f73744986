package com.ralvenex.unitecollaboratecommon.models.attachment

/**
 * Sent with a message as JSON text: the shared item's title, text (e.g. a link) and file URIs.
 */
class AttachmentInfo(val title: String?, val text: String?, val uriList: List<String>?)
