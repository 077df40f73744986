package com.ralvenex.uniteoneappexperiencelibrary.utils

import java.util.Observable

/** Sends the suite's experience events ([ExperienceEvent]) to its observers. */
object AppExperienceNotifier {
    private val events = object : Observable() {
        override fun notifyObservers(arg: Any?) {
            setChanged()
            super.notifyObservers(arg)
        }
    }

    fun get(): Observable = events
}

/** An experience event; pending means a voice command waits to be taken. */
class ExperienceEvent(private val pending: Boolean) {
    fun isPending() = pending
}
