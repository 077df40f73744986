package com.ralvenex.uniteascomlogger.utils

import android.content.Context
import android.util.Log
import logging.AppLogger

/**
 * Logs an uncaught exception, writes the logger's kept lines to logcat so the steps before the
 * crash are seen, then hands the exception on to the handler that was the default before.
 */
class CrashHandler(context: Context) : Thread.UncaughtExceptionHandler {
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        AppLogger.error("Uncaught exception in thread ${thread.name}: ${Log.getStackTraceString(throwable)}")
        AppLogger.lines().forEach { Log.e("CrashHandler", it) }
        previous?.uncaughtException(thread, throwable)
    }
}
