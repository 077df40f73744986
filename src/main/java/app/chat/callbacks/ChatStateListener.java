/*
 * Callback contract for start and stop signals plus a loaded, untyped list.
 */
package app.chat.callbacks;

import java.util.List;

public interface ChatStateListener {

    void onStart();

    void onStop();

    void onLoaded(List items);

}
