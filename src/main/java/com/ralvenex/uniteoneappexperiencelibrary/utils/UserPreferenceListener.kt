/*
 * Keeps one process-wide listener on the default shared preferences and holds at most one screen,
 * weakly. Any preference change recreates that screen unless it has been collected or is
 * finishing.
 */
package com.ralvenex.uniteoneappexperiencelibrary.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import java.lang.ref.WeakReference

/** Watches the user's preferences and recreates the registered screen when one changes. */
class UserPreferenceListener private constructor(context: Context) :
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The reference is weak so the listener never keeps a destroyed activity alive; register
     * replaces any previous screen.
     */
    private var screen = WeakReference<Activity>(null)

    init {
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this)
    }

    fun register(activity: Activity) {
        screen = WeakReference(activity)
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // The listener recreates the screen for any key, because the key is not checked.
        screen.get()?.takeUnless { it.isFinishing }?.recreate()
    }

    companion object {
        private var instance: UserPreferenceListener? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context) =
            instance ?: UserPreferenceListener(context.applicationContext).also { instance = it }
    }
}
