/*
 * List result callback: a loaded list, or an argument-free empty signal.
 */
package app.chat.callbacks;

import java.util.List;

public interface MessageListListener {

    void onLoaded(List list);

    void onEmpty();

}
