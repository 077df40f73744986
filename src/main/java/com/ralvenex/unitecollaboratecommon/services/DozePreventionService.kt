package com.ralvenex.unitecollaboratecommon.services

import android.os.CountDownTimer

/** Holds the doze-prevention timer of the running ListenableBackgroundWorker, null when none runs. */
object DozePreventionService {
    var dozeTimer: CountDownTimer? = null
}
