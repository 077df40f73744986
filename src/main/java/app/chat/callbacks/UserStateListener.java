/*
 * User callbacks: a clear signal, a loaded User, and a reload request.
 */
package app.chat.callbacks;

import com.ralvenex.collaboration_chat.models.users.User;

public interface UserStateListener {

    void onCleared();

    void onUserLoaded(User user);

    void onReload();

}
