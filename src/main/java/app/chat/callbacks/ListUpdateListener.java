/*
 * Single callback passing an updated, untyped list to the implementer.
 */
package app.chat.callbacks;

import java.util.List;

public interface ListUpdateListener {

    void onListUpdated(List items);

}
