/*
 * Shows users as rows with name, roles, avatar and presence icon, and reports a tap on a row's
 * info area to an optional listener. The list and the listener may both be null; a null list gives
 * zero rows. Whether the user has an id decides how much is shown: without one, only the name and
 * a placeholder avatar appear, and the role line and presence icon are hidden. Each bind sets
 * every view's state explicitly because holders are recycled between users with and without ids.
 */
package app.chat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VoiceAssistantParticipantBinding
import app.chat.callbacks.UserChangeListener
import app.resources.DrawableRes
import com.ralvenex.collaboration_chat.models.users.User
import com.ralvenex.unitecollaboratecommon.utils.UiUtils

class UserListAdapter(
    private val users: List<User?>?,
    private val listener: UserChangeListener?

) : RecyclerView.Adapter<UserListAdapter.UserViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val view =
            VoiceAssistantParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        // A null entry is skipped, so that holder is not updated for this position.
        users?.get(position)?.let { holder.bind(it, listener) }
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return users?.size ?: 0
    }

    class UserViewHolder(private val binding: VoiceAssistantParticipantBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * With a null listener the tap does nothing.
         */
        private fun handleClick(listener: UserChangeListener?, user: User, v: View) = listener?.onUserChanged(user)

        fun bind(user: User, listener: UserChangeListener?) {
            binding.apply {
                contactName.text = user.userFullName
                if (user.id != null) {
                    // Roles are shown only when the user has an id and getRoles(true) returns
                    // non-empty text; otherwise the line is hidden so it takes no space.
                    val roles = user.getRoles(true)
                    if (roles.isNotEmpty()) {
                        contactRole.visibility = View.VISIBLE
                        contactRole.text = roles
                    } else {
                        contactRole.visibility = View.GONE
                    }
                } else {
                    contactRole.visibility = View.GONE
                }
                if (user.id != null) {
                    // The avatar is loaded by user id, with the placeholder drawable passed along
                    // to the loader.
                    UiUtils.loadUserAvatar(
                        userIcon.userImage.context,
                        user.id,
                        userIcon.userImage,
                        AppCompatResources.getDrawable(userIcon.userImage.context, DrawableRes.avatar_placeholder)
                    )
                } else {
                    // Setting the placeholder explicitly keeps a recycled holder from showing
                    // another user's image.
                    userIcon.userImage.setImageDrawable(
                        AppCompatResources.getDrawable(userIcon.userImage.context, DrawableRes.avatar_placeholder)
                    )
                }
                if (user.id != null) {
                    // Visibility is restored explicitly because a recycled holder may have had the
                    // icon hidden.
                    userIcon.presenceIcon.visibility = View.VISIBLE
                    UiUtils.setAvailabilityIcon(user.availability, userIcon.presenceIcon)
                } else {
                    userIcon.presenceIcon.visibility = View.GONE
                }
                // The listener is replaced on every bind, so a tap reports the user currently
                // bound to this holder.
                userInfoLayout.setOnClickListener {
                    handleClick(listener, user, it)
                }
            }
        }
    }
}
