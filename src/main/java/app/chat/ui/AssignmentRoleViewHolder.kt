/*
 * Renders one assignment role as a header row with a nested list of its team users. bind sets the
 * title, then either shows the empty text or fills usersList with a TeamUserAdapter that shares
 * this holder's memberListener and the role.
 */
package app.chat.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapters.TeamUserAdapter
import app.chat.callbacks.TeamMemberListener
import com.ralvenex.collaboration_chat.models.teams.AssignmentRole
import app.teams.databinding.AssignmentRoleBinding

class AssignmentRoleViewHolder(view: View, private val memberListener: TeamMemberListener) : RecyclerView.ViewHolder(view) {

    private val binding = AssignmentRoleBinding.bind(view)

    fun bind(assignmentRole: AssignmentRole) {
        // name?.isNotEmpty() == true is false for both null and "", so either case takes the
        // members_without_role fallback title.
        if (assignmentRole.name?.isNotEmpty() == true) {
            binding.roleName.text = assignmentRole.name
        } else {
            val roleView = binding.roleName
            roleView.text = roleView.context.getString(app.resources.StringResources.members_without_role)
        }

        if (assignmentRole.teamUsers.isNullOrEmpty()) {
            binding.emptyText.visibility = View.VISIBLE
            binding.usersList.visibility = View.GONE
        } else {
            binding.emptyText.visibility = View.GONE
            binding.usersList.visibility = View.VISIBLE
            // Each bind builds a new adapter and layout manager, so a recycled row never keeps the
            // previous role's users.
            val teamMemberRoleAdapter = TeamUserAdapter(assignmentRole.teamUsers!!, memberListener, assignmentRole)

            binding.usersList.layoutManager = LinearLayoutManager(binding.usersList.context)
            binding.usersList.adapter = teamMemberRoleAdapter
        }
    }
}
