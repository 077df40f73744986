package com.ralvenex.unitecollaboratecommon.models.attachment

import android.net.Uri

/**
 * An item shared into the app or received with a message: an image and/or file URIs, text and
 * title.
 */
class Attachment(val imageUri: Uri?, val uriList: List<String>?, val text: String?, val title: String?)
