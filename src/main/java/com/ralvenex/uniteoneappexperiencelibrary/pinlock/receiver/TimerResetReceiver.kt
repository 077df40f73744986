package com.ralvenex.uniteoneappexperiencelibrary.pinlock.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher
import pinlock.PinLockManager

class TimerResetReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Only acts while a PIN lock manager exists.
        // A system time or time zone change only updates the timer state;
        // any other broadcast locks and resets the timer.
        if (PinLockManager.getInstance() != null) {
            // With a null intent or action the comparison is false, so such a broadcast takes the
            // locking branch.
            if (intent?.action.equals(Intent.ACTION_TIME_CHANGED) || intent?.action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                ActivityLauncher.setTimerState(context, 1, true)
            } else {
                // context!! throws if the broadcast arrives with a null context.
                PinLockManager.getInstance()?.lock(context!!)
                ActivityLauncher.setTimerState(context, 0, false)
            }
        }
    }
}
