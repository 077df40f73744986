/*
 * Start and stop signals plus a change report carrying messages, messages to mark read and an
 * unread total.
 */
package app.chat.callbacks;

import java.util.List;

public interface GroupMessageListener {

    void onStart();

    void onStop();

    void onMessagesChanged(List messages, List messagesToMarkAsRead, int totalUnread);

}
