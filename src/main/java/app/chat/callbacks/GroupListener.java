/*
 * Group callbacks: an untyped list load, one changed Group, and argument-free refresh and reset
 * signals.
 */
package app.chat.callbacks;

import com.ralvenex.collaboration_chat.models.groups.Group;

import java.util.List;

public interface GroupListener {

    void onListLoaded(List groups);

    void onGroupChanged(Group group);

    void onRefreshed();

    void onReset();

}
