package com.ralvenex.uniteoneappexperiencelibrary.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentTransaction

/** Starts and closes screens with the suite's transitions, and keeps the launcher badge and lock timer. */
object ActivityLauncher {

    /** Starts [intent] from [activity] with the forward transition. */
    @JvmStatic
    fun startActivity(activity: Activity?, intent: Intent) {
        activity?.startActivity(intent)
        activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /** Finishes [activity] with the closing transition. */
    @JvmStatic
    fun closeActivity(activity: Activity?) {
        activity?.finish()
        activity?.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }

    /** Sets the transitions of a fragment transaction: fade in forward, slide back on pop. */
    @JvmStatic
    fun applyTransition(transaction: FragmentTransaction) {
        transaction.setCustomAnimations(
            android.R.anim.fade_in, android.R.anim.fade_out,
            android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }

    /** Shows [count] on the launcher icon of [activityClassName] (badge count broadcast). */
    @JvmStatic
    fun updateBadgeCount(context: Context, activityClassName: String, count: Int) {
        context.sendBroadcast(Intent("android.intent.action.BADGE_COUNT_UPDATE")
            .putExtra("badge_count", count)
            .putExtra("badge_count_package_name", context.packageName)
            .putExtra("badge_count_class_name", activityClassName))
    }

    /** Saves the PIN-lock timer state and whether the timer runs. */
    @JvmStatic
    fun setTimerState(context: Context?, state: Int, running: Boolean) {
        context?.getSharedPreferences("pin_lock", Context.MODE_PRIVATE)?.edit()
            ?.putInt("timer_state", state)?.putBoolean("timer_running", running)?.apply()
    }
}
