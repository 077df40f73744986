/*
 * Speaks a piece of text with the platform TextToSpeech engine, then either finishes the activity
 * or clears a text view and starts speech input. start stores the options and creates the engine.
 * The engine's init callback marks it ready and speaks the stored text, and the utterance listener
 * acts on the stored flags when speaking ends. release shuts down both the speech input and the
 * engine.
 */
package com.ralvenex.collaboration_chat.utils

import android.app.Activity
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.widget.EditText
import android.widget.TextView
import com.ralvenex.collaboration_chat.views.VoiceCommandsDialog
import logging.AppLogger
import java.util.Locale

class TextToSpeechHelper {
    /**
     * Created by start; null until then.
     */
    private var tts: TextToSpeech? = null
    private val utteranceIdKey = "id"
    /**
     * Set only after a successful init, so speak does nothing before that or after a failed init.
     */
    private var ready = false
    private lateinit var text: String
    private lateinit var activity: Activity
    private var speechToText: SpeechInput? = null
    private lateinit var voiceCommandsDialog: VoiceCommandsDialog
    /**
     * Read in onDone to choose what follows speaking; closeWhenDone is checked first and wins over
     * listenWhenDone.
     */
    private var listenWhenDone = false
    private var editText: EditText? = null
    private var textView: TextView? = null
    private var recognizeContinuously = false
    private var closeWhenDone = false

    fun start(
        activity: Activity?,
        text: String,
        voiceCommandsDialog: VoiceCommandsDialog,
        listenWhenDone: Boolean,
        editText: EditText?,
        textView: TextView?,
        recognizeContinuously: Boolean,
        closeWhenDone: Boolean
    ) {
        try {
            // The engine reports to initListener when it is ready, and that callback speaks text;
            // an exception here is printed and the fields below stay unset.
            tts = TextToSpeech(activity, initListener)
            this.text = text
            this.editText = editText
            this.textView = textView
            this.voiceCommandsDialog = voiceCommandsDialog
            this.listenWhenDone = listenWhenDone
            this.recognizeContinuously = recognizeContinuously
            this.closeWhenDone = closeWhenDone
            // A null activity leaves the lateinit field unset, and onDone reads it for both the
            // close and the listen step, so those steps need a non-null activity.
            if (activity != null) {
                this.activity = activity
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun speak(text: String) {
        val params = Bundle()
        params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceIdKey)
        // Nothing is spoken until the engine has finished initializing
        if (ready) {
            // QUEUE_FLUSH drops anything still queued or playing, so each call replaces the
            // previous utterance.
            if (tts != null) tts!!.speak(
                text,
                TextToSpeech.QUEUE_FLUSH,
                params,
                "UniqueUtteranceID"
            ) else AppLogger.warn("TTS", "TTS instance is null.")
        }
    }

    /**
     * On failure ready stays false and the listener is never attached, so nothing is spoken and
     * onDone never runs.
     */
    private fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            tts!!.setLanguage(Locale.US)
            ready = true
            tts!!.setOnUtteranceProgressListener(UtteranceListener())
            // Speaks the text stored by start, so the first utterance begins as soon as the engine
            // is ready.
            speak(text)
        } else AppLogger.error("setOnUtteranceProgressListener - OnError: Initialization Failed!")
    }

    private val initListener =
        TextToSpeech.OnInitListener { status ->
            onInit(status)
        }

    private inner class UtteranceListener : UtteranceProgressListener() {
        override fun onStart(s: String) {
            AppLogger.d("setOnUtteranceProgressListener ", "onStart works")
        }

        override fun onDone(s: String) {
            AppLogger.d(
                "setOnUtteranceProgressListener ",
                "onDone works - start speech recognizer"
            )
            // Either close the screen or hand over to speech recognition once speaking is done
            if (closeWhenDone) {
                release()
                activity.finish()
            } else {
                // onDone runs on a TTS thread, so the view is cleared on its own thread.
                textView?.let { view -> view.post { view.text = "" } }
                // textView must be non-null in this branch, since it is passed with !!.
                if (listenWhenDone) {
                    // A new SpeechInput replaces any earlier one, and release only reaches the
                    // latest.
                    speechToText = SpeechInput()
                    speechToText!!.init(
                        activity,
                        voiceCommandsDialog,
                        editText,
                        textView!!,
                        recognizeContinuously
                    )
                }
            }
        }

        override fun onError(s: String) {
            AppLogger.error("setOnUtteranceProgressListener - OnError: $s")
        }
    }

    /**
     * The null checks let this run before start; onDone also calls it when closeWhenDone is set,
     * before finishing the activity.
     */
    fun release() {
        if (speechToText != null) {
            speechToText!!.release()
        }
        if (tts != null) {
            tts!!.stop()
            tts!!.shutdown()
        }
    }
}
