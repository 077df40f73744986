/*
 * Shows a list of assignment roles in a RecyclerView, one row per role, each inflated from the
 * team role layout. Every view holder is built with the same member listener, and binding hands it
 * the role at that row's index; the list is set once at construction and not replaced here.
 */
package app.chat.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.TeamMemberListener
import app.chat.ui.AssignmentRoleViewHolder
import app.resources.LayoutIds
import com.ralvenex.collaboration_chat.models.teams.AssignmentRole

class AssignmentRoleAdapter(
    private var assignmentRoles: List<AssignmentRole>,
    private var memberListener: TeamMemberListener
) :
    RecyclerView.Adapter<AssignmentRoleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssignmentRoleViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.team_role_view_holder, parent, false)
        return AssignmentRoleViewHolder(view, memberListener)
    }

    override fun getItemCount(): Int {
        return assignmentRoles.size
    }

    override fun onBindViewHolder(holder: AssignmentRoleViewHolder, position: Int) {
        holder.bind(assignmentRoles[position])
    }

}
