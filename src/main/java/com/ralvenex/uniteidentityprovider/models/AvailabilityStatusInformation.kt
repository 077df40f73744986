package com.ralvenex.uniteidentityprovider.models

/**
 * The user's own availability as the identity provider reports it.
 */
class AvailabilityStatusInformation {
    var availabilityStatus = 0
    /** When the availability was set, in milliseconds since the epoch. */
    var availabilityTimestamp = 0L
    /** Whether chats are let through while unavailable. */
    var allowChats = false
    /** Which chats are let through: 0 all, 1 urgent ones or those after the change, 2 only those after the change. */
    var allowChatEnum = 0

    /** Availability code 9 is unavailable; chats still reach the user when they are allowed. */
    val isUnavailable: Boolean
        get() = availabilityStatus == 9 && !allowChats

    val isAvailable: Boolean
        get() = !isUnavailable

    val status: Int
        get() = allowChatEnum

    val timeSetPresence: Long
        get() = availabilityTimestamp
}
