// Stands in for the MultiLevelRecyclerView library (com.multilevelview), which no registry serves.
// RecyclerView of a MultiLevelAdapter whose rows open and close their children.
package com.multilevelview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.multilevelview.models.RecyclerViewItem;

import java.util.List;

public class MultiLevelRecyclerView extends RecyclerView {

    public MultiLevelRecyclerView(Context context) {
        super(context);
    }

    public MultiLevelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library opens a group when its row is tapped unless this is called; this stand-in
     * leaves all clicks to the adapter, so there is no listener to remove.
     */
    public void removeItemClickListeners() {
    }

    /** Shows the children of the row at position below it, or hides them and their open children. */
    @SuppressWarnings("unchecked")
    public void toggleItemsGroup(int position) {
        MultiLevelAdapter<?> adapter = (MultiLevelAdapter<?>) getAdapter();
        List<RecyclerViewItem> items = (List<RecyclerViewItem>) adapter.getItems();
        RecyclerViewItem item = items.get(position);
        if (item.isExpanded()) {
            int end = position + 1;
            while (end < items.size() && items.get(end).getLevel() > item.getLevel()) {
                items.get(end).setExpanded(false);
                end++;
            }
            items.subList(position + 1, end).clear();
            item.setExpanded(false);
            adapter.notifyItemRangeRemoved(position + 1, end - position - 1);
        } else if (item.hasChildren()) {
            items.addAll(position + 1, item.getChildren());
            item.setExpanded(true);
            adapter.notifyItemRangeInserted(position + 1, item.getChildren().size());
        }
    }
}
