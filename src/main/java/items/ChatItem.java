package items;

/**
 * A message shown in a chat list: a conversation Message or a FeedMessage.
 */
public interface ChatItem {

    /** Time the message was recalled, or 0 when it was not. */
    long getRecalledTime();

}
