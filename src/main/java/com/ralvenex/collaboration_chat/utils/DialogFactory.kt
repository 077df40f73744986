/*
 * Builds title-less OptionsDialog instances from three layouts, fills in their text and button
 * labels, and wires each button so it runs the caller's listener, if any, and then dismisses the
 * dialog. None of the builders calls show, so callers display the returned dialog themselves. A
 * separate helper shows or hides a view while blocking or restoring touch input on an activity
 * window and a popup window.
 */
package com.ralvenex.collaboration_chat.utils

import dialogs.OptionsDialog
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds

/**
 * Factory class to create various types of dialogs
 */
internal object DialogFactory {

    /**
     * Create a Yes/No dialog
     */
    fun createYesNoDialog(
        isLeave: Boolean,
        text: String,
        yesListener: View.OnClickListener,
        noListener: View.OnClickListener,
        context: Context
    ): OptionsDialog {
        val dialog = OptionsDialog(context).apply {
            // The no-title feature has to be requested before setContentView, because Android
            // rejects window feature requests once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(LayoutIds.alert_dialog_yes_no)

            // Each id must exist in the inflated layout; a missing one yields null, and the first
            // property access below then fails.
            val rootLayout = findViewById<LinearLayout>(ViewIds.rootLayout)
            val confirmButton = findViewById<Button>(ViewIds.confirm_button)
            val cancelButton = findViewById<Button>(ViewIds.cancel_button)
            val textView = findViewById<TextView>(ViewIds.text)

            // When isLeave is false, both buttons keep the labels defined in the layout.
            if (isLeave) {
                confirmButton.text = context.getString(StringResources.leave)
                cancelButton.text = context.getString(StringResources.cancel)
            }

            setRootLayout(rootLayout)

            textView.text = text

            // Inside apply, this is the dialog itself, passed along so the shared handler can
            // dismiss it after the callback.
            cancelButton.setOnClickListener { view: View ->
                handleNoClick(
                    noListener,
                    this,
                    view
                )
            }
            confirmButton.setOnClickListener { view: View? ->
                handleYesClick(yesListener, this, view)
            }
        }

        return dialog
    }

    /**
     * Handle No button click
     */
    private fun handleNoClick(
        noListener: View.OnClickListener,
        alertDialog: OptionsDialog,
        view: View
    ) {
        // The caller's listener runs before dismissal, so it still sees the dialog open; if the
        // listener throws, dismiss is never reached.
        noListener.onClick(view)
        alertDialog.dismiss()
    }

    /**
     * Handle Yes button click
     */
    private fun handleYesClick(
        yesListener: View.OnClickListener,
        confirmAlertDialog: OptionsDialog,
        view: View?
    ) {
        yesListener.onClick(view)
        confirmAlertDialog.dismiss()
    }

    /**
     * Create a single button dialog
     */
    fun createSingleButtonDialog(text: String, context: Context): OptionsDialog {
        val dialog = OptionsDialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(LayoutIds.alert_dialog_single_confirm_button)

            val rootLayout = findViewById<LinearLayout>(ViewIds.rootLayout)
            val textView = findViewById<TextView>(ViewIds.text)
            val button = findViewById<Button>(ViewIds.btn1)

            setRootLayout(rootLayout)

            textView.text = text
            // This dialog takes no caller callback, so its only button just dismisses it.
            button.setOnClickListener { view: View ->
                dismissDialog(
                    this,
                    view
                )
            }
        }

        return dialog
    }

    /**
     * Dismiss a dialog
     */
    private fun dismissDialog(alertDialog: OptionsDialog, view: View) {
        alertDialog.dismiss()
    }

    /**
     * Create a dialog with stacked buttons
     */
    fun createStackedButtonDialog(
        text: String,
        btn1Text: String,
        btn2Text: String,
        btn1Listener: View.OnClickListener,
        btn2Listener: View.OnClickListener,
        context: Context
    ): OptionsDialog {
        val dialog = OptionsDialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(LayoutIds.alert_dialog_stack_buttons)

            val rootLayout = findViewById<LinearLayout>(ViewIds.rootLayout)
            // With cancel disabled, the back key and outside touches no longer close the dialog,
            // so only the two buttons, which both dismiss, can end it.
            setCancelable(false)
            val leaveButton = findViewById<Button>(ViewIds.btn1)
            val cancelButton = findViewById<Button>(ViewIds.btn2)
            val textView = findViewById<TextView>(ViewIds.text)

            setRootLayout(rootLayout)

            leaveButton.text = btn1Text
            cancelButton.text = btn2Text
            textView.text = text

            // The first button runs btn1Listener and the second runs btn2Listener, and each then
            // dismisses, as in the yes/no dialog.
            leaveButton.setOnClickListener { view: View ->
                handleBtn1Click(
                    btn1Listener,
                    this,
                    view
                )
            }
            cancelButton.setOnClickListener { view: View? ->
                handleBtn2Click(btn2Listener, this, view)
            }
        }

        return dialog
    }

    /**
     * Handle first button click
     */
    private fun handleBtn1Click(
        leaveListener: View.OnClickListener,
        stackButtonsAlertDialog: OptionsDialog,
        view: View
    ) {
        leaveListener.onClick(view)
        stackButtonsAlertDialog.dismiss()
    }

    /**
     * Handle second button click
     */
    private fun handleBtn2Click(
        cancelListener: View.OnClickListener,
        stackButtonAlertDialog: OptionsDialog,
        view: View?
    ) {
        cancelListener.onClick(view)
        stackButtonAlertDialog.dismiss()
    }

    /**
     * Set view visibility with window flags
     */
    fun setViewVisibleWithWindowFlags(
        visible: Boolean,
        view: View,
        unitePopup: Dialog?,
        activity: Activity?
    ) {
        // Showing the view sets FLAG_NOT_TOUCHABLE on whichever of the two windows is non-null, so
        // they stop receiving touch events; only a later call with visible false clears it again.
        if (visible) {
            view.visibility = View.VISIBLE
            // setFlags with the same value and mask changes just this bit and leaves the window's
            // other flags untouched.
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            unitePopup?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            // Hiding undoes the steps in reverse order: touches are restored on both windows
            // before the view is set to GONE, which also frees its layout space.
            unitePopup?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            view.visibility = View.GONE
        }
    }

}
