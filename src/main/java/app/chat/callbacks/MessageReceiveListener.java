/*
 * Single callback handing a received Message to the implementer.
 */
package app.chat.callbacks;

import com.ralvenex.collaboration_chat.models.chat.Message;

public interface MessageReceiveListener {

    void onMessageReceived(Message message);

}
