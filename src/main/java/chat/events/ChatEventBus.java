/*
 * Process-wide Observable that broadcasts FeedMessage and MessageBatch objects to its observers.
 * setChanged is needed because notifyObservers does nothing unless the changed flag is set.
 * Holding the bus lock keeps concurrent set-and-notify pairs from interleaving.
 */
package chat.events;

import com.ralvenex.collaboration_chat.models.chat.FeedMessage;

import java.util.Observable;

public class ChatEventBus extends Observable {
    private static ChatEventBus INSTANCE = new ChatEventBus();

    public static ChatEventBus getInstance() {
        return INSTANCE;
    }

    public void notifyFeedMessage(FeedMessage message) {
        synchronized (this) {
            setChanged();
            notifyObservers(message);
        }
    }

    public void notifyMessageBatch(MessageBatch batch) {
        synchronized (this) {
            setChanged();
            notifyObservers(batch);
        }
    }
}
