/*
 * Binds one team row in a team list that has an optional selection mode. Views are found once in
 * the constructor and reused. bind sets the background, the highlighted name and either the member
 * summary or the empty text. It then decides from selectionMode and the team's flags whether the
 * row shows the open button, the checkbox or a greyed-out state. selectBox is public so callers
 * can reach the checkbox.
 */
package app.chat.ui

import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralvenex.collaboration_chat.models.teams.Team
import com.ralvenex.collaboration_chat.utils.ChatUtils
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.unitecollaboratecommon.utils.UiUtils

/**
 * @param view root view of the layout
 */

class TeamViewHolder(
    private val view: View
) : RecyclerView.ViewHolder(view) {
    private val context = view.context

    private val layout: ConstraintLayout = view.findViewById(app.resources.ViewIds.team_view_holder_layout)
    private val nameText: TextView = view.findViewById(app.resources.ViewIds.team_name_text_view)
    private val membersText: TextView = view.findViewById(app.resources.ViewIds.team_members_text_view)
    private val emptyText: TextView = view.findViewById(app.resources.ViewIds.empty_team)
    private val openButton: ImageButton = view.findViewById(app.resources.ViewIds.open_team_button)
    val selectBox: CheckBox = view.findViewById(app.resources.ViewIds.select_team)

    fun bind(
        team: Team,
        filterString: String,
        selectionMode: Boolean
    ) {
        // Teams that the getUserId() user belongs to get the highlight background; others are
        // reset to white so reused rows don't keep it.
        if (team.belongsToTeam(CommonSharedPreferencesManager.getInstance(context).getUserId())) {
            layout.setBackgroundResource(app.resources.DrawableRes.belongs_to_team_background)
        } else {
            layout.setBackgroundResource(app.resources.ColorResources.colorWhite)
        }

        // highlightSearchTerms marks filterString matches in the team name, and toStyledText turns
        // the result into styled text for the TextView.
        nameText.text = UiUtils.toStyledText(
            ChatUtils.highlightSearchTerms(team.name, filterString)
        )

        if (team.isEmptyUsers) {
            emptyText.visibility = View.VISIBLE
            membersText.visibility = View.GONE
        } else {
            emptyText.visibility = View.GONE
            membersText.visibility = View.VISIBLE
            membersText.text = UiUtils.toStyledText(
                team.getUsersToString(context, CommonSharedPreferencesManager.getInstance(context).getUserId())
            )
        }


        // Teams that cannot be selected are shown greyed out in selection mode
        val shouldShowGrey = selectionMode && (!team.isEnableExternalTeamChat || team.isEmptyUsers ||
            team.isEmptyAdvancedUsers)

        // In selection mode the open button is always GONE, and outside it the checkbox is always
        // GONE. Example: with selectionMode true, external chat enabled and both user lists
        // non-empty, the row is not grey, the checkbox is visible and alpha is 1. Turning off
        // isEnableExternalTeamChat hides the checkbox and sets alpha to 0.5.
        openButton.visibility = if (selectionMode) View.GONE else View.VISIBLE
        selectBox.visibility = if (shouldShowGrey || !selectionMode) View.GONE else View.VISIBLE

        layout.alpha = if (shouldShowGrey) 0.5f else 1f
    }
}
