package app.chat.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TeamItemBinding
import app.resources.DrawableRes
import com.ralvenex.collaboration_chat.models.chat.Message
import com.ralvenex.collaboration_chat.models.teams.Team
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.unitecollaboratecommon.utils.ContactHelper
import io.realm.OrderedRealmCollection

/**
 * One row per team. A row is matched to the first message, in collection order, whose entityId as
 * a number equals the team id. Teams without such a message still show, with the plain avatar
 * background.
 */
internal class TeamListAdapter(
    private val teams: List<Team>,
    private val messages: OrderedRealmCollection<Message>,
    private val onClick: (Message) -> Unit
) : RecyclerView.Adapter<TeamListAdapter.TeamViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder {
        val binding = TeamItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TeamViewHolder(
            binding,
            onClick
        )
    }

    override fun onBindViewHolder(viewHolder: TeamViewHolder, position: Int) {
        viewHolder.nameView.text = teams[position].name
        viewHolder.avatarView.text = ContactHelper.instance.getInitials(teams[position].name)
        viewHolder.entityId = teams[position].id.toString()
        // An invalid Realm collection cannot be read, so message lookup and background updates are
        // skipped for this bind.
        if (messages.isValid) {
            // toInt() throws on a non-numeric entityId. A null entityId yields null, which never
            // equals a team id.
            viewHolder.boundMessage = messages.firstOrNull { it.entityId?.toInt() == teams[position].id }
            viewHolder.boundMessage?.let {
                // Highlight teams with an unread message from someone else
                if (it.ownerId != CommonSharedPreferencesManager.getInstance(viewHolder.nameView.context)
                        .getUserId() && !it.isReadByCaller
                ) {
                    viewHolder.avatarView.setBackgroundResource(DrawableRes.team_avatar_highlighted_background)
                } else {
                    viewHolder.avatarView.setBackgroundResource(DrawableRes.team_avatar_background)
                }
            }
            // Holders are recycled, so rows without a message must reset a highlight left from an
            // earlier bind.
            if (viewHolder.boundMessage == null) {
                viewHolder.avatarView.setBackgroundResource(DrawableRes.team_avatar_background)
            }
        }
    }

    override fun getItemCount(): Int {
        return teams.size
    }

    internal class TeamViewHolder(
        binding: TeamItemBinding,
        onClick: (Message) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        val nameView: TextView = binding.name
        val avatarView: TextView = binding.avatar
        var boundMessage: Message? = null
        var entityId: String = ""

        /**
         * A click sends the bound message, or a new Message carrying only this row's entityId.
         * Afterwards the holder forgets the message, so a later click before the next bind sends
         * the placeholder.
         */
        init {
            itemView.setOnClickListener {
                boundMessage.let {
                    if (boundMessage != null) {
                        onClick.invoke(boundMessage!!)
                    } else {
                        val message = Message()
                        message.entityId = entityId
                        onClick.invoke(message)
                    }
                    boundMessage = null
                }
            }
        }
    }
}
