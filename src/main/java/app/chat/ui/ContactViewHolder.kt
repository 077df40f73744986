/*
 * Fills one contact row from a User: name, role text, delete button, availability icon and avatar.
 * bind looks views up by id on every call and reads the current user's id from
 * CommonSharedPreferencesManager to decide the delete button, and ContactHelper draws the avatar.
 */
package app.chat.ui

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvenex.collaboration_chat.models.users.User
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.unitecollaboratecommon.utils.ContactHelper
import com.ralvenex.unitecollaboratecommon.utils.UiUtils

class ContactViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(contactUser: User, showDeleteButton: Boolean) {
        view.findViewById<TextView>(app.resources.ViewIds.contact_name).text = contactUser.userFullName

        // Team users show their team role name, and all others show getRoles(false).
        if (contactUser.isTeamUser) {
            view.findViewById<TextView>(app.resources.ViewIds.contact_role).text = contactUser.teamRoleName
        } else {
            view.findViewById<TextView>(app.resources.ViewIds.contact_role).text = contactUser.getRoles(false)
        }

        // The current user cannot remove themselves
        val currentUserId = CommonSharedPreferencesManager.getInstance(view.context).getUserId()
        val id = contactUser.id
        // Visible only when showDeleteButton is true and the contact is not the current user. With
        // equal ids the button is GONE whatever showDeleteButton says, and a null contact id
        // counts as a different user.
        if ((id == null || currentUserId != id) && showDeleteButton) {
            view.findViewById<ImageButton>(app.resources.ViewIds.delete_participant_btn).visibility = View.VISIBLE
        } else {
            view.findViewById<ImageButton>(app.resources.ViewIds.delete_participant_btn).visibility = View.GONE
        }

        val availabilityStatusIcon = view.findViewById<ImageView>(app.resources.ViewIds.availability_status_icon)
        availabilityStatusIcon.visibility = View.VISIBLE

        val availability = contactUser.availability
        // availability must be non-null, or the !! throws NullPointerException; the value is
        // passed on as an Int.
        UiUtils.setAvailabilityIcon(availability!!.toInt(), availabilityStatusIcon)

        val chatIcon: ImageView = view.findViewById(app.resources.ViewIds.chat_icon)
        val teamChatIcon: TextView = view.findViewById(app.resources.ViewIds.team_chat_icon)

        // contactUser.id must be non-null here too; hasImageUrl() decides whether an image avatar
        // is tried, with doctor_icon passed as the drawable.
        ContactHelper.instance.bindAvatar(
            context = chatIcon.context,
            imageView = chatIcon,
            teamChatIcon = teamChatIcon,
            drawable = chatIcon.context.getDrawable(app.resources.DrawableRes.doctor_icon),
            userId = contactUser.id!!,
            userName = contactUser.userFullName,
            isImageAvatar = contactUser.hasImageUrl()
        )
    }
}
