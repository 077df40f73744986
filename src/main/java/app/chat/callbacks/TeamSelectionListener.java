/*
 * Single callback passing the selected Team to the implementer.
 */
package app.chat.callbacks;

import com.ralvenex.collaboration_chat.models.teams.Team;

public interface TeamSelectionListener {

    void onTeamSelected(Team team);

}
