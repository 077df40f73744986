/*
 * Batch callbacks: two argument-free signals and one delivering a loaded message list.
 */
package app.chat.callbacks;

import java.util.List;

public interface MessageBatchListener {

    void onBatchStart();

    void onBatchEnd();

    void onBatchLoaded(List messages);

}
