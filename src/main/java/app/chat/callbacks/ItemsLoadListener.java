/*
 * Load outcome callbacks: items with a paginable flag, an error, or an empty result.
 */
package app.chat.callbacks;

import java.util.List;

public interface ItemsLoadListener {

    void onItemsLoaded(List items, boolean paginable);

    void onError();

    void onEmpty();

}
