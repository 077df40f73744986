package com.ralvenex.uniteoneappexperiencelibrary.utils

import java.util.Observable

/** The suite's app events; observers of [observable] get an [AppEvent]. */
class AppEventBus {
    val observable = object : Observable() {
        override fun notifyObservers(arg: Any?) {
            setChanged()
            super.notifyObservers(arg)
        }
    }

    companion object {
        @JvmField
        val instance = AppEventBus()
    }
}

/** Whether the app is the active one in the suite. */
class AppEvent(val isActive: Boolean)
