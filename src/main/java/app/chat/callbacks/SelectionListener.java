/*
 * Selection callbacks: current and removed items together, or a full clear.
 */
package app.chat.callbacks;

import java.util.List;

public interface SelectionListener {

    void onSelectionChanged(List selectedItems, List removedItems);

    void onSelectionCleared();

}
