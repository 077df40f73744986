/*
 * Runs a WorkManager job that finishes only after a five-second countdown. startWork wraps
 * startDozeTimer in a CallbackToFutureAdapter future. startDozeTimer publishes the timer in
 * DozePreventionService.dozeTimer and starts it. When the timer finishes, it clears that field and
 * sets the future to success.
 */
package com.ralvenex.unitecollaboratecommon.services

import android.content.Context
import android.os.CountDownTimer
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import logging.AppLogger

class ListenableBackgroundWorker(context: Context, workerParams: WorkerParameters) : ListenableWorker(context, workerParams) {

    companion object

    /**
     * The countdown length and the tick interval are both 5000 ms, so onTick has nothing to do,
     * and only onFinish resolves the worker's future; a null completer just clears the field.
     */
    class DozePreventionTimer(private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>?): CountDownTimer(5000, 5000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            DozePreventionService.dozeTimer = null

            if (null != completer) {
                completer.set(ListenableWorker.Result.success())
            }
        }

    }


    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer ->
            startDozeTimer(completer)
        }
    }

    private fun startDozeTimer(completer: CallbackToFutureAdapter.Completer<Result>): CountDownTimer {
        AppLogger.log("ListenableBackgroundWorker", "ListenableBackgroundWorker - startWork - implemented for android >=12 " )
        val dozePreventionTimer = DozePreventionTimer(completer)
        DozePreventionService.dozeTimer = dozePreventionTimer
        dozePreventionTimer.start()
        return dozePreventionTimer
    }
}
