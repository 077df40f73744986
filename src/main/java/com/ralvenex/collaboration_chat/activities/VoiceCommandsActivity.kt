/*
 * Hosts the voice commands screen. On create it closes at once if voice is disabled in shared
 * preferences; otherwise it asks for microphone permission and closes if that is refused. While
 * started, it observes the app-wide AppExperienceNotifier. An ExperienceEvent that reports a
 * pending command opens the VoiceCommandsDialog bottom sheet, at most once per activity instance,
 * because the shown flag is never cleared. User interaction is passed on to the application when
 * it implements UserInteractionListener.
 */
package com.ralvenex.collaboration_chat.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.resources.LayoutIds
import base.UserInteractionListener
import com.ralvenex.collaboration_chat.views.VoiceCommandsDialog
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.uniteoneappexperiencelibrary.utils.AppExperienceNotifier
import com.ralvenex.uniteoneappexperiencelibrary.utils.ExperienceEvent
import java.util.Observable
import java.util.Observer

class VoiceCommandsActivity : AppCompatActivity(), Observer {

    /**
     * Holds the pending flag from the latest ExperienceEvent; showVoiceCommandsDialog checks it
     * again before showing.
     */
    private var isVoiceCommandPending : Boolean = false
    /**
     * Set to true once the sheet is shown and never reset, so later pending events open nothing.
     */
    private var dialogShown: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_voice_commands)
        // finish() does not end onCreate early; the else-if is what skips the permission request
        // when voice is disabled.
        if (!CommonSharedPreferencesManager.getInstance(this).isVoiceEnabled) {
            finish()
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Speech recognition needs the microphone; the answer comes back with request code 1.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 1)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Empty grantResults comes back when the request is interrupted, and it counts as a denial
        // here.
        if (requestCode == 1 && (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(
                this,
                "Audio Permission Denied: Cannot use voice commands because audio permission is not granted",
                Toast.LENGTH_LONG
            ).show()
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Adding the observer in onStart and removing it in onStop stops the notifier from calling
        // this activity while it is stopped.
        AppExperienceNotifier.get().addObserver(this)
    }

    override fun onStop() {
        super.onStop()
        AppExperienceNotifier.get().deleteObserver(this)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // The safe cast means nothing is forwarded when the application does not implement the
        // listener.
        val sessionApp = application as? UserInteractionListener
        sessionApp?.onUserInteraction()
    }

    /**
     * run executes its block inline on the notifying thread; it does not switch threads.
     */
    override fun update(observable: Observable?, arg: Any?) {
        run {
            if (arg is ExperienceEvent) {
                // A non-pending event clears the flag but leaves an open sheet in place.
                isVoiceCommandPending = arg.isPending()
                if(isVoiceCommandPending) {
                    showVoiceCommandsDialog()
                }
            }
        }
    }

    private fun showVoiceCommandsDialog() {
        // Check if dialog has already been shown
        if (!dialogShown && isVoiceCommandPending) {
            dialogShown = true

            // Dismiss an already shown dialog before showing a new one
            (supportFragmentManager.findFragmentByTag("BottomSheetTag") as? VoiceCommandsDialog)?.dismiss()

            // Login state is read at show time and passed to the dialog along with the launching
            // intent.
            val loggedIn = CommonSharedPreferencesManager.getInstance(this).isLoggedIn
            VoiceCommandsDialog(this, intent, loggedIn).show(
                supportFragmentManager,
                "BottomSheetTag"
            )
        }
    }
}
