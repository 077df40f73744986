/*
 * Thread callbacks: open and close signals, and an updated list of thread messages.
 */
package app.chat.callbacks;

import java.util.List;

public interface ThreadListener {

    void onThreadOpened();

    void onThreadClosed();

    void onThreadUpdated(List threadMessages);

}
