/*
 * Shows the users of one assignment role in a RecyclerView, one row each from the team user
 * layout. Every holder shares the member listener, and binding passes the user, a flag for whether
 * the row is the last one, and the role given at construction.
 */
package app.chat.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.TeamMemberListener
import app.chat.ui.TeamUserViewHolder
import app.resources.LayoutIds
import com.ralvenex.collaboration_chat.models.teams.AssignmentRole
import com.ralvenex.collaboration_chat.models.teams.TeamUser

class TeamUserAdapter(
    private var usersList: List<TeamUser>,
    private var memberListener: TeamMemberListener,
    private val assignmentRole: AssignmentRole
) :
    RecyclerView.Adapter<TeamUserViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamUserViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.team_user_view_holder, parent, false)
        return TeamUserViewHolder(view, memberListener)
    }

    override fun getItemCount(): Int {
        return usersList.size
    }

    override fun onBindViewHolder(holder: TeamUserViewHolder, position: Int) {
        // For 4 users only position 3 gets true; with an empty list no row is bound at all.
        holder.bind(usersList[position], position == usersList.size - 1, assignmentRole)
    }
}
