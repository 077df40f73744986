package com.ralvenex.uniteoneappexperiencelibrary.utils

import java.util.Observable

/** Tells the screens whether the app's content is loading; observers get a [LoadingStateChange]. */
class LoadingStateNotifier : Observable() {
    override fun notifyObservers(arg: Any?) {
        setChanged()
        super.notifyObservers(arg)
    }

    companion object {
        val instance = LoadingStateNotifier()
    }
}

/** One loading state sent by [LoadingStateNotifier]. */
class LoadingStateChange(val isLoading: Boolean)
