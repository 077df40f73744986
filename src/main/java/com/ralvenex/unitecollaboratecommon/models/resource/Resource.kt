package com.ralvenex.unitecollaboratecommon.models.resource

/**
 * A value together with the state of loading it and, on error, a message.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        @JvmStatic
        fun <T> error(message: String?, data: T?): Resource<T> = Resource(Status.ERROR, data, message)

        @JvmStatic
        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}

/** State of a [Resource]. */
enum class Status { SUCCESS, ERROR, LOADING }
