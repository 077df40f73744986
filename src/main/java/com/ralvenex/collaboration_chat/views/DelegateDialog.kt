/*
 * Builds a bottom sheet dialog about a busy user and that user's delegate, with buttons to chat
 * with the user, add the delegate, or cancel. The constructor builds the dialog at once through
 * setUpDialog. setUpAlreadyInGroup can then swap in a different variant before show displays
 * whichever dialog was built last. Every button first calls the caller's listener and then
 * dismisses the dialog. Buttons with a null listener are hidden, and the title depends on
 * selectionMode and on which listeners were given.
 */
package com.ralvenex.collaboration_chat.views

import android.content.Context
import android.view.View
import android.view.View.OnClickListener
import android.widget.Button
import android.widget.TextView
import com.ralvenex.collaboration_chat.models.users.User
import com.ralvenex.collaboration_chat.utils.ChatUtils
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import app.resources.LayoutIds
import app.resources.StringResources
import resources.StyleResources
import app.resources.ViewIds
import widgets.BottomDialog

class DelegateDialog @JvmOverloads constructor(
    private val context: Context,
    private val user: User, private val addDelegateListener: OnClickListener?, private val cancelListener: OnClickListener,
    private val chatListener: OnClickListener?,
    private val selectionMode: Boolean = false

) {

    init {
        setUpDialog()
    }

    /**
     * Assigned in the constructor and reassigned by setUpAlreadyInGroup, so show displays the most
     * recently built dialog.
     */
    private lateinit var dialog: BottomDialog

    private fun setUpDialog() {
        dialog = BottomDialog(context, StyleResources.Dialog)
        dialog.setContentView(LayoutIds.bottom_delegate_dialog)
        // The user cannot dismiss this variant by tapping outside, so a button must close it.
        dialog.setCancelable(false)
        val title = dialog.findViewById<TextView>(ViewIds.delegate_title)
        // In selection mode the title shows only the busy status; otherwise it fills in the user's
        // name, busy status and delegate name.
        val textTitle =
            if (selectionMode) context.getString(
                StringResources.delegate_title_string_selection,
                ChatUtils.getUserBusyStatusText(user.availability, context)
            )
            else context.getString(
                StringResources.delegate_title_string, user.usersName,
                ChatUtils.getUserBusyStatusText(user.availability, context),
                user.delegateName
            )
        title.text = UiUtils.toStyledText(textTitle)
        val chatButton = dialog.findViewById<Button>(ViewIds.chat_with_selected_user)
        // The button stays hidden when no chat listener was given, so onChatClick only runs when
        // chatListener is non-null.
        chatButton.visibility = if (chatListener == null) View.GONE else View.VISIBLE
        chatButton.setOnClickListener { onChatClick(it) }
        val cancel = dialog.findViewById<Button>(ViewIds.cancel_button)
        cancel.setOnClickListener { onCancelClick(it) }
        val addDelegate = dialog.findViewById<Button>(ViewIds.add_delegate)
        // Adding a delegate is disabled when the signed-in user already is the delegate
        val shouldDisable =
            if (user.availabilityDetails.delegate != null) user.availabilityDetails.delegate?.userId?.equals(
                CommonSharedPreferencesManager.getInstance(
                    context
                ).getUserId()
            )
            else false
        // shouldDisable is false when there is no delegate; it is true only when the delegate's
        // userId equals the stored user id.
        addDelegate.isEnabled = !shouldDisable!!
        addDelegate.visibility =
            if (this.addDelegateListener == null) View.GONE else View.VISIBLE
        addDelegate.setOnClickListener { onAddDelegateClick(it) }
        if (chatListener != null) {
            if (addDelegateListener != null) {
                val text = UiUtils.toStyledText(
                    context.getString(
                        StringResources.delegate_title_string_with_options,
                        ChatUtils.getUserBusyStatusText(user.availability, context),
                        user.delegateName
                    )
                )
                title.text = text
            }
            chatButton.text =
                context.getString(StringResources.add_user, user.usersName)
        }

    }

    private fun onChatClick(view: View?) {
        // Listener first, then dismiss, so the callback runs while the dialog is still showing.
        chatListener!!.onClick(view)
        dialog.dismiss()
    }

    private fun onCancelClick(view: View?) {
        cancelListener.onClick(view)
        dialog.dismiss()
    }

    private fun onAddDelegateClick(view: View?) {
        addDelegateListener!!.onClick(view)
        dialog.dismiss()
    }

    private fun onAlreadyInGroupChatClick(view: View?) {
        chatListener!!.onClick(view)
        dialog.dismiss()
    }

    private fun onAlreadyInGroupCancelClick(view: View?) {
        cancelListener.onClick(view)
        dialog.dismiss()
    }

    /**
     * Replaces the dialog built by the constructor, so it must be called before show. It does not
     * call setCancelable, and adding a delegate is never offered here.
     */
    fun setUpAlreadyInGroup() {
        dialog = BottomDialog(context, StyleResources.Dialog)
        dialog.setContentView(LayoutIds.bottom_delegate_dialog)
        val title = dialog.findViewById<TextView>(ViewIds.delegate_title)
        val text: String =
            context.getString(
                StringResources.delegate_already_in_group,
                ChatUtils.getUserBusyStatusText(user.availability, context)
            )
        title.text = UiUtils.toStyledText(text)
        val chatButton = dialog.findViewById<Button>(ViewIds.chat_with_selected_user)
        chatButton.visibility = if (chatListener == null) View.GONE else View.VISIBLE
        chatButton.text = chatButton.context.getString(StringResources.add_user, user.usersName)
        chatButton.setOnClickListener { onAlreadyInGroupChatClick(it) }
        val cancel = dialog.findViewById<Button>(ViewIds.cancel_button)
        cancel.setOnClickListener { onAlreadyInGroupCancelClick(it) }
        dialog.findViewById<Button>(ViewIds.add_delegate).visibility = View.GONE
    }

    fun show() {
        dialog.show()
    }

}
