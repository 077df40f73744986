/*
 * Drives a speech-to-text session. init stores the output targets and posts the creation of a
 * fresh SpeechRecognizer to the main looper, and each new start destroys the previous recognizer.
 * A network error triggers one retry that prefers offline recognition, and a second network error
 * goes to the dialog. Final results pick the match with the highest confidence and pass it through
 * NumberWordConverter before it reaches the views and the dialog. release stops and destroys the
 * current recognizer.
 */
package com.ralvenex.collaboration_chat.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.widget.EditText
import android.widget.TextView
import com.ralvenex.collaboration_chat.views.VoiceCommandsDialog
import logging.AppLogger
import java.util.Locale

/**
 * Runs one SpeechRecognizer session per start and sends its results to the dialog, the optional
 * EditText and the live text view. The listener callbacks use voiceCommandsDialog and
 * liveSpeechTextView, so init must have set both first.
 */
class SpeechInput {

    /**
     * This is replaced on every start, so at most one recognizer is alive and attached to the
     * listener.
     */
    private var recognizer: SpeechRecognizer? = null
    private var editText: EditText? = null
    private lateinit var context: Context
    private lateinit var voiceCommandsDialog: VoiceCommandsDialog
    private lateinit var liveSpeechTextView: TextView
    /**
     * This flag is passed unchanged to onSpeechResult as its second argument.
     */
    private var continuous = false
    /**
     * This is true only during the offline retry, which lets onError tell a first network failure
     * from a repeated one.
     */
    private var preferringOffline = false

    companion object {
    }

    /**
     * A null context makes this a no-op. A null dialog leaves any previously stored dialog in
     * place.
     */
    fun init(context: Context?, voiceCommandsDialog: VoiceCommandsDialog?,
             editText: EditText?, liveSpeechTextView: TextView, continuous: Boolean) {
        AppLogger.debug("init init sst - start speech recognizer")

        if (context != null) {
            try {
                this.context = context
                this.editText = editText
                this.liveSpeechTextView = liveSpeechTextView
                this.continuous = continuous
                if (voiceCommandsDialog != null) {
                    this.voiceCommandsDialog = voiceCommandsDialog
                }

                // The first attempt never prefers offline; only the network-error path in onError
                // restarts with true.
                startListening(context, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private  fun startListening(context: Context, preferOffline: Boolean ) {
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        // The language is always US English, whatever the device locale is.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.US.toLanguageTag())
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        // Up to five alternatives, each with a confidence score, feed the best-match choice in
        // onResults.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5)
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CONFIDENCE_SCORES, true)
        preferringOffline = preferOffline
        if (preferOffline) {
            AppLogger.log("SpeechRecognizer", "Offline speech recognition mode enabled.")
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true)
        }
        // Posting to the main looper creates and starts the recognizer on the main thread, as
        // SpeechRecognizer requires, even when init is called from another thread.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            startRecognizer(context, speechRecognizerIntent)
        }
    }

    private fun startRecognizer(context: Context, speechRecognizerIntent: Intent) {
        recognizer?.destroy()
        recognizer = SpeechRecognizer.createSpeechRecognizer(context)
        recognizer?.setRecognitionListener(recognitionListener)
        recognizer?.startListening(speechRecognizerIntent)
    }

    private val recognitionListener: RecognitionListener = object : RecognitionListener {

        override fun onBeginningOfSpeech() {
            voiceCommandsDialog.startDotAnimations()
            AppLogger.debug("Speech starting")
        }

        override fun onBufferReceived(buffer: ByteArray) {
        }

        override fun onEndOfSpeech() {
            voiceCommandsDialog.stopDotAnimations()
            AppLogger.debug("onEndOfSpeech")
        }

        // Example: a first ERROR_NETWORK while preferringOffline is false calls
        // startListening(context, true), which sets the flag. A second network error then calls
        // handleError. Language and permission errors are only logged, and the dialog is not told
        // about them.
        override fun onError(i: Int) {
            AppLogger.error("Speech recognition error: " + i + " - " + VoiceSearchUtils.getRecognitionErrorMessage(i))

            when (i) {
                // Network failures are retried with offline recognition preferred
                SpeechRecognizer.ERROR_NETWORK_TIMEOUT,
                SpeechRecognizer.ERROR_NETWORK ->
                    if (preferringOffline) voiceCommandsDialog.handleError() else startListening(context, true)
                SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED -> {
                    AppLogger.error("Selected language is not supported. Download it in Google Speech settings.")
                }
                SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE -> {
                    AppLogger.error("Selected language is unavailable. Download it in Google Speech settings.")
                }
                SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> {
                    AppLogger.error("Insufficient permissions for speech recognition.")
                }
                else -> {
                    voiceCommandsDialog.handleError()
                }
            }
        }

        override fun onEvent(i: Int, bundle: Bundle) {
        }

        // Partial alternatives are joined with no separator, and each callback replaces the live
        // text rather than appending to it.
        override fun onPartialResults(bundle: Bundle) {
            var matchedTranscription = ""
            val results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (results != null) {
                for (transcription in results) {
                    AppLogger.verbose(transcription)
                    matchedTranscription += transcription
                }
            }

            liveSpeechTextView.text = matchedTranscription
        }

        override fun onReadyForSpeech(bundle: Bundle) {
            AppLogger.debug("Ready for speech")
        }

        override fun onResults(bundle: Bundle) {
            // A missing result list is treated like an empty one, so neither the views nor the
            // dialog are updated.
            val matches = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) ?: emptyList()
            if (matches.isEmpty()) {
                AppLogger.debug("No voice results")
                return
            }

            AppLogger.debug("Printing matches: ")

            val confidences = bundle.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES)
            // Take the match with the highest confidence when every match has a score
            val matchedTranscription: String =
                if (confidences != null && confidences.size == matches.size) {
                    // Example: for matches ["call bob", "call rob"] with confidences [0.4, 0.9],
                    // "call rob" is chosen. Scores that are missing or differ in count fall back
                    // to the first match.
                    matches.zip(confidences.asList()).maxByOrNull { it.second }?.first?.trim()
                        ?: matches.first().trim()
                } else {
                    matches.first().trim()
                }

            // The converted text, not the raw transcription, is what the edit text, the live view
            // and the dialog receive.
            val finalResult = NumberWordConverter.replaceNumberWords(matchedTranscription)
            editText?.setText(finalResult)
            liveSpeechTextView.text = finalResult
            if (continuous) {
                voiceCommandsDialog.onSpeechResult(finalResult, true)
            } else {
                voiceCommandsDialog.onSpeechResult(finalResult, false)
            }
        }

        override fun onRmsChanged(v: Float) {
        }

    }

    /**
     * This does nothing if no recognizer was ever created. The reference is kept, and the next
     * start destroys it again before making a new one.
     */
    fun release() {
        recognizer?.let {
            it.stopListening()
            it.destroy()
        }
    }
}
