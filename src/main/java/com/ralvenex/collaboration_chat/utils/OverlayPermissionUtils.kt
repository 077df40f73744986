package com.ralvenex.collaboration_chat.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.databinding.DialogPermissionsBinding
import app.resources.StringResources

abstract class OverlayPermissionUtils {
    companion object {

        /**
         * Launch overlay permission settings
         *
         * @param activity Activity to launch from
         * @param view Current view
         */
        private fun launchOverlaySettings(activity: Activity, view: View?) {
            // Opens the overlay permission page for this package; the result reaches the
            // activity's onActivityResult with this request code.
            activity.startActivityForResult(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:${activity.packageName}")
                ), 988989
            )
        }

        /**
         * Create an Overlay Permission dialog
         * @param activity The current activity for accessing resources
         * @return An AlertDialog configured with overlay permission information
         */
        fun createOverlayPermissionDialog(activity: Activity): AlertDialog {
            // Inflate the dialog layout
            val dialogBinding = DialogPermissionsBinding.inflate(activity.layoutInflater)

            // Create and configure the AlertDialog builder
            val alertDialogBuilder = AlertDialog.Builder(activity)

            // Set the permission rational text
            dialogBinding.permissionRationalTextView.setText(StringResources.overlay_permission_info)

            // Set click listener for the settings button
            dialogBinding.permissionSettingsButton.setOnClickListener { view: View ->
                launchOverlaySettings(
                    activity,
                    view
                )
            }

            // Set the view and make dialog non-cancellable
            alertDialogBuilder.setView(dialogBinding.root)
            // The settings button does not dismiss the dialog, and back or outside taps are
            // ignored, so only code holding the dialog can close it.
            alertDialogBuilder.setCancelable(false)

            // Create the dialog
            val alertDialog: AlertDialog = alertDialogBuilder.create()

            // create() does not show the dialog; the caller has to show it.
            return alertDialog
        }
    }
}
