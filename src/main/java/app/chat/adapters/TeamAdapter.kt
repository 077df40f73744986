/*
 * Lists teams in a RecyclerView and, when built as selectable, tracks which teams are picked as
 * chat recipients. selectTeam and deselectTeam update the shared recipient list and then redraw
 * only a row's checkbox through a payload. setTeams, setSelectedTeams and refreshTeam replace data
 * and trigger full rebinds. The search query reaches a view holder only on its next bind, so
 * setSearchQuery alone redraws nothing.
 */
package app.chat.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.TeamViewHolder
import app.resources.LayoutIds
import com.ralvenex.collaboration_chat.models.chat.ChatRecipient
import com.ralvenex.collaboration_chat.models.teams.Team

class TeamAdapter(
    teamsList: List<Team>,
    private val selectable: Boolean
) : RecyclerView.Adapter<TeamViewHolder>() {

    private var teams = teamsList

    /**
     * Payload markers are matched by reference in bindPartial, so only these exact instances
     * trigger the checkbox-only update.
     */
    private val checkedPayload = "update_checkbox_selected"
    private val uncheckedPayload = "update_checkbox_deselected"
    private var searchQuery = ""
    private val selectedRecipients = mutableListOf<ChatRecipient>()

    fun selectTeam(team: Team, position: Int? = null) {
        selectedRecipients.add(ChatRecipient(team))
        // With a null or out-of-range position the recipient is still recorded, but no row is
        // redrawn until its next full bind.
        if (isValidPosition(position)) {
            notifyItemChanged(position!!, checkedPayload)
        }
    }

    fun deselectTeam(team: Team, position: Int?) {
        selectedRecipients.remove(ChatRecipient(team))
        if (isValidPosition(position)) {
            notifyItemChanged(position!!, uncheckedPayload)
        }
    }

    fun getTeam(position: Int) = teams[position]

    fun setSearchQuery(searchQuery: String) {
        this.searchQuery = searchQuery
    }

    /** Puts team in place of the listed team with its id and redraws that row. */
    fun refreshTeam(team: Team) {
        val position = teams.indexOfFirst { it.id == team.id }
        if (position >= 0) {
            // A copy is edited and then assigned, so the list handed in from outside is not
            // written to.
            teams = teams.toMutableList().also { it[position] = team }
            notifyItemChanged(position)
        }
    }

    override fun getItemCount() = teams.size

    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {
        bind(holder, position)
    }

    override fun onBindViewHolder(
        holder: TeamViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        bindPartial(holder, position, payloads)
    }

    fun setTeams(newList: List<Team>) {
        teams = newList
        notifyDataSetChanged()
    }

    fun setSelectedTeams(teams: Collection<ChatRecipient>) {
        selectedRecipients.clear()
        selectedRecipients.addAll(teams)
        notifyDataSetChanged()
    }

    private fun bind(holder: TeamViewHolder, position: Int) {
        val team = teams[position]
        holder.bind(team, searchQuery, selectable)
        // Rebuilt from the recipient list on every full bind, because a recycled holder may still
        // show another team's checkbox state.
        if (selectable) holder.selectBox.isChecked = selectedRecipients.contains(ChatRecipient(team))
    }

    private fun bindPartial(
        holder: TeamViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The first recognised payload sets the checkbox and returns; if none matches, the
        // superclass falls back to a full bind through the two-argument onBindViewHolder.
        payloads.forEach { payload ->
            when {
                payload === checkedPayload -> {
                    holder.selectBox.isChecked = true
                    return
                }

                payload === uncheckedPayload -> {
                    holder.selectBox.isChecked = false
                    return
                }
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * For example, with 3 teams, positions 0 to 2 pass, while 3, -1 and null fail.
     */
    fun isValidPosition(position: Int?) = (position != null && position >= 0 && position < itemCount)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.team_view_holder, parent, false)
        return TeamViewHolder(view)
    }
}
