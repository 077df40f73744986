/*
 * Holds call settings as a raw integer API code plus an optional call URI, and exposes the code
 * through the CallApiType enum. Equality, hashing and toString use the raw code, not the enum.
 */
package com.ralvenex.uniteidentityprovider.models

class CallSettings(
    private var apiValue: Int = CallApiType.DEFAULT.value,
    var callUri: String? = null,
) {

    var callApiType: CallApiType
        get() = CallApiType.fromValue(apiValue)
        set(value) {
            this.apiValue = value.value
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallSettings) return false

        if (apiValue != other.apiValue) return false
        if (callUri != other.callUri) return false

        return true
    }

    override fun hashCode(): Int {
        var result = apiValue.hashCode()
        result = 31 * result + (callUri?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CallSettings(callApiValue=$apiValue, callUri=$callUri)"
    }

    enum class CallApiType(val value: Int) {
        DEFAULT(0),
        AVAYA(1),
        CUSTOM(-1);

        companion object {
            /**
             * Unknown codes fall back to DEFAULT: 5 reads as DEFAULT, so settings built with 5 and
             * with 0 report the same type yet are not equal.
             */
            fun fromValue(value: Int): CallApiType {
                return entries.find { it.value == value } ?: DEFAULT
            }
        }
    }

}
