package app.text

fun String.toUtf8Bytes(): ByteArray {
    return this.toByteArray(Charsets.UTF_8) // UTF-8 encoding
}

/**
 * Malformed UTF-8 bytes decode to replacement characters rather than throwing.
 */
fun ByteArray.fromUtf8Bytes(): String {
    return String(this, Charsets.UTF_8) // UTF-8 decoding
}
