// Stands in for the MultiLevelRecyclerView library (com.multilevelview), which no registry serves.
// Adapter over the shown rows of a multi-level list; the view type of a row is its level.
package com.multilevelview;

import androidx.recyclerview.widget.RecyclerView;

import com.multilevelview.models.RecyclerViewItem;

import java.util.List;

public abstract class MultiLevelAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<? extends RecyclerViewItem> items;

    /** The list itself is kept: expanding and collapsing insert and remove rows in it. */
    public MultiLevelAdapter(List<? extends RecyclerViewItem> items) {
        this.items = items;
    }

    List<? extends RecyclerViewItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLevel();
    }
}
