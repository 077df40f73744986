// Stands in for the MultiLevelRecyclerView library (com.multilevelview), which no registry serves.
// One row of a multi-level list: its depth, its children and whether they are shown.
package com.multilevelview.models;

import java.util.List;

public abstract class RecyclerViewItem {

    private int level;
    private List<? extends RecyclerViewItem> children;
    private boolean expanded;

    protected RecyclerViewItem(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** Keeps the given list itself, so later changes to it are the item's children too. */
    public void addChildren(List<? extends RecyclerViewItem> children) {
        this.children = children;
    }

    public List<? extends RecyclerViewItem> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return children != null && !children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
