/*
 * Holds a raw message list and a count, each stored exactly as passed in; the count is not derived
 * from the list's size.
 */
package chat.events;

import java.util.List;

public class MessageBatch {
    private int count;
    private List messages;

    public MessageBatch(List messages, int count) {
        this.messages = messages;
        this.count = count;
    }

    public List getMessages() {
        return this.messages;
    }

    public int getCount() {
        return this.count;
    }
}
