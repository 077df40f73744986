/*
 * Single callback delivering a changed, untyped item list to the implementer.
 */
package app.chat.callbacks;

import java.util.List;

public interface ItemsListener {

    void onItemsChanged(List items);

}
