/*
 * Read-list callbacks: a start signal, the loaded reads list, or an error.
 */
package app.chat.callbacks;

import java.util.List;

public interface MessageReadsListener {

    void onStart();

    void onReadsLoaded(List messageReads);

    void onError();

}
