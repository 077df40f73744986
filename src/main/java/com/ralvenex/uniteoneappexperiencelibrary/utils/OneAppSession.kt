package com.ralvenex.uniteoneappexperiencelibrary.utils

import android.content.Context

/** The user's session in the suite: started at login and stopped at logout, kept in preferences. */
class OneAppSession private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("one_app_session", Context.MODE_PRIVATE)

    fun start(context: Context) {
        preferences.edit().putBoolean("active", true).putString("package", context.packageName)
            .putLong("started_at", System.currentTimeMillis()).apply()
    }

    /** True between start and stop: the suite manages this session. */
    val isActive: Boolean get() = preferences.getBoolean("active", false)

    fun stop() {
        preferences.edit().clear().apply()
    }

    companion object {
        private var instance: OneAppSession? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context) =
            instance ?: OneAppSession(context.applicationContext).also { instance = it }
    }
}
