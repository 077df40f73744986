/*
 * Lists participants as contact rows with a delete button, except the row at selectedPosition,
 * which uses a different layout and is left unbound. View types come from selectedPosition, so a
 * change made through the setter only shows once the affected rows are rebound, because the setter
 * does not notify. Taps on a row and on its delete button are forwarded to a
 * ParticipantActionListener with the holder's current adapter position.
 */
package app.chat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.ContactViewHolder
import app.chat.ui.EmptyViewHolder
import app.resources.LayoutIds
import app.resources.ViewIds
import com.ralvenex.collaboration_chat.models.users.User

internal class ParticipantListAdapter(
    userList: List<User?>,
    isGroup: Boolean,
    clickListener: ParticipantActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var participants: List<User?> = userList
    /**
     * DEFAULT_POS (-1) matches no row, so by default every row uses the delete layout.
     */
    private var selectedPosition = DEFAULT_POS
    private val clickListener: ParticipantActionListener = clickListener
    private val isGroup: Boolean = isGroup

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            DELETE_TYPE -> {
                val view: View =
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.group_participant_view_holder, parent, false)
                val holder = ContactViewHolder(view)
                // adapterPosition is read when the tap happens rather than captured here, so it
                // follows the holder through recycling and moves.
                holder.itemView.setOnClickListener { v: View? ->
                    clickListener.onParticipantDeleted(holder.adapterPosition)
                }
                val deleteParticipant: ImageButton =
                    holder.itemView.findViewById(ViewIds.delete_participant_btn)
                deleteParticipant.setOnClickListener { v: View? ->
                    clickListener.onParticipantSelected(holder.adapterPosition)
                }
                holder
            }

            else -> {
                val v: View = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.non_group_participant_item, parent, false)
                EmptyViewHolder(v)
            }
        }
    }

    override fun getItemCount(): Int = participants.size

    /**
     * With selectedPosition 2 and five users, row 2 is NON_DELETE_TYPE and rows 0, 1, 3 and 4 are
     * DELETE_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == selectedPosition) NON_DELETE_TYPE
        else DELETE_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // The non-null assertion means every row other than selectedPosition must hold a user;
            // a null entry there throws NullPointerException when bound.
            DELETE_TYPE -> {
                (holder as ContactViewHolder).bind(participants[position]!!, isGroup)
            }

            // Nothing is read here, so a null user is tolerated only at the selected position.
            NON_DELETE_TYPE -> {
                // Blank items
            }
        }
    }

    // Accessors for participants and selectedPosition
    fun getParticipants(): List<User?> = participants

    fun getSelectedPosition(): Int = selectedPosition

    /**
     * Callers must refresh the affected rows themselves for the new view type to take effect.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    interface ParticipantActionListener {
        fun onParticipantSelected(position: Int)
        fun onParticipantDeleted(position: Int)
    }

    companion object {
        const val NON_DELETE_TYPE: Int = 1
        const val DELETE_TYPE: Int = 0
        const val DEFAULT_POS: Int = -1
    }
}
