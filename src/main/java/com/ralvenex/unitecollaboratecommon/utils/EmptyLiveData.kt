/*
 * Returns a LiveData whose value is set to null at construction, standing in for empty data.
 */
package com.ralvenex.unitecollaboratecommon.utils

import androidx.lifecycle.LiveData

class EmptyLiveData<T> private constructor() : LiveData<T>() {

    init {
        value = null
    }

    companion object {
        @JvmStatic
        fun<T> createEmpty(): LiveData<T> {
            return EmptyLiveData()
        }
    }
}
