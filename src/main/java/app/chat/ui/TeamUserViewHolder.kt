/*
 * Binds one team member row inside an assignment role list. bind looks up the stored user entity
 * by id through ChatRealmRepository and reads the silenced flag. It then styles the row for the
 * current user or another member, binds avatar and availability, sets the divider and wires three
 * click listeners to memberListener. The entity lookup drives the call and chat buttons, the
 * availability icon and whether an image avatar is tried. user.id must be non-null, since every
 * use goes through !!.
 */
package app.chat.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.TeamMemberListener
import com.ralvenex.collaboration_chat.models.teams.AssignmentRole
import com.ralvenex.collaboration_chat.models.teams.TeamUser
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.unitecollaboratecommon.utils.ContactHelper
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import app.teams.databinding.TeamUserBinding
import androidx.core.content.ContextCompat

class TeamUserViewHolder(view: View, private val memberListener: TeamMemberListener) :
    RecyclerView.ViewHolder(view) {

    private val binding = TeamUserBinding.bind(view)

    fun bind(user: TeamUser, hideDivider: Boolean, assignmentRole: AssignmentRole) {
        // Looked up once per bind. A null result is handled below by hiding the buttons and the
        // availability icon and by binding a non-image avatar.
        val userEntity = ChatRealmRepository.findUserById(binding.row.context, user.id!!)
        val isServicePlatformSilenced = CommonSharedPreferencesManager.getInstance(binding.row.context)
            .isServicePlatformSilenced()

        binding.apply {
            // The row whose id matches getUserId() gets the team background and the name from
            // toStringWithName, with no call or chat buttons.
            if (user.id == CommonSharedPreferencesManager.getInstance(row.context).getUserId()) {
                row.setBackgroundResource(app.resources.DrawableRes.belongs_to_team_background)
                val userNameText = binding.nameText
                userNameText.text =
                    UiUtils.toStyledText(user.toStringWithName(userNameText.context))
                callButton.visibility = View.GONE
                chatButton.visibility = View.GONE
            } else {
                row.setBackgroundResource(app.resources.ColorResources.colorWhite)
                // The TeamUser's toString() supplies this name, unlike toStringWithName for the
                // current user's row.
                nameText.text = user.toString()
                // Without a stored entity neither button is shown. With one, canBeCalled() decides
                // the call button. The chat button becomes INVISIBLE, keeping its space, when the
                // service platform is silenced or the entity is a none user.
                if (userEntity != null) {
                    callButton.visibility =
                        if (userEntity.canBeCalled()) View.VISIBLE else View.GONE
                    chatButton.visibility =
                        if (isServicePlatformSilenced || userEntity.isNoneUser) View.INVISIBLE else View.VISIBLE
                } else {
                    callButton.visibility = View.GONE
                    chatButton.visibility = View.GONE
                }
            }

            val chatIcon: ImageView = chatIcons.chatIcon
            // The icon is reset to doctor_icon first, so a recycled row starts from the
            // placeholder rather than the previous member's picture.
            chatIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    chatIcon.context,
                    app.resources.DrawableRes.doctor_icon
                )
            )
            val teamChatIcon: TextView = chatIcons.teamChatIcon


            if (userEntity != null) {
                // userName is read back from nameText after it was set above, so on the current
                // user's row it is the plain text of the styled toStringWithName result.
                ContactHelper.instance.bindAvatar(
                    context = row.context,
                    imageView = chatIcon,
                    teamChatIcon = teamChatIcon,
                    drawable = ContextCompat.getDrawable(
                        chatIcons.chatIcon.context,
                        app.resources.DrawableRes.doctor_icon
                    ),
                    userId = user.id!!,
                    userName = nameText.text.toString(),
                    isImageAvatar = userEntity.hasImageUrl()
                )
                // The availability icon is shown only when an entity exists, and its availability
                // is converted to Int for setAvailabilityIcon.
                chatIcons.availabilityIcon.visibility = View.VISIBLE
                UiUtils.setAvailabilityIcon(
                    userEntity.availability.toInt(),
                    chatIcons.availabilityIcon
                )
            } else {
                // GONE collapses the icon's slot. isImageAvatar is forced to false because there
                // is no entity to ask hasImageUrl().
                chatIcons.availabilityIcon.visibility = View.GONE
                ContactHelper.instance.bindAvatar(
                    context = row.context,
                    imageView = chatIcon,
                    teamChatIcon = teamChatIcon,
                    drawable = ContextCompat.getDrawable(
                        chatIcons.chatIcon.context,
                        app.resources.DrawableRes.doctor_icon
                    ),
                    userId = user.id!!,
                    userName = nameText.text.toString(),
                    isImageAvatar = false
                )
            }

            // The divider is set on both branches so a recycled holder never keeps the previous
            // row's divider state.
            if (hideDivider) {
                divider.visibility = View.GONE
            } else {
                divider.visibility = View.VISIBLE
            }

            // Listeners are replaced on every bind and capture this user and assignmentRole, so
            // clicks report the member currently shown.
            row.setOnClickListener {
                memberListener.onMemberUpdated(user.id!!)
            }

            callButton.setOnClickListener {
                memberListener.onMemberRemoved(user.id!!)
            }

            chatButton.setOnClickListener {
                memberListener.onRoleAssigned(user.id!!, assignmentRole)
            }
        }
    }
}
