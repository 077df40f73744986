/*
 * Team member callbacks keyed by an int user id for add, remove, update and role assignment, plus
 * a name change that passes only a String.
 */
package app.chat.callbacks;

import com.ralvenex.collaboration_chat.models.teams.AssignmentRole;

public interface TeamMemberListener {

    void onMemberAdded(int userId);

    void onMemberRemoved(int userId);

    void onMemberUpdated(int userId);

    void onRoleAssigned(int userId, AssignmentRole role);

    void onNameChanged(String name);

}
