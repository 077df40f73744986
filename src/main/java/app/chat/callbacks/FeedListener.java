package app.chat.callbacks;

import com.ralvenex.collaboration_chat.models.chat.FeedMessage;

/**
 * Send callbacks: a pending FeedMessage, a succeeded send with its FeedMessage, or an
 * argument-free failure.
 */
public interface FeedListener {

    void onSendSucceeded(FeedMessage sentMessage);

    void onSendFailed();

    void onMessagePending(FeedMessage message);

}
