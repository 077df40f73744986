/*
 * Single callback passing a changed User to the implementer.
 */
package app.chat.callbacks;

import com.ralvenex.collaboration_chat.models.users.User;

public interface UserChangeListener {

    void onUserChanged(User user);

}
