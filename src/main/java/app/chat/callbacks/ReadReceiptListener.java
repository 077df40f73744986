/*
 * Read-receipt list callbacks for added items, removed items and a full clear.
 */
package app.chat.callbacks;

import java.util.List;

public interface ReadReceiptListener {

    void onItemsAdded(List readReceiptItems);

    void onItemsRemoved(List readReceiptItems);

    void onClear();

}
