// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// RecyclerView adapter over an ordered collection of stored objects (query results or a list).
// With autoUpdate it listens to the collection while attached to a RecyclerView and redraws the
// list (notifyDataSetChanged) after each change; updateOnModification=false ignores changes that
// only modify rows.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {

    private final boolean hasAutoUpdates;
    private final boolean updateOnModification;
    @SuppressWarnings("rawtypes")
    private final OrderedRealmCollectionChangeListener listener;
    private OrderedRealmCollection<T> adapterData;
    private boolean attached;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this(data, autoUpdate, true);
    }

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate,
                                    boolean updateOnModification) {
        this.adapterData = data;
        this.hasAutoUpdates = autoUpdate;
        this.updateOnModification = updateOnModification;
        this.listener = autoUpdate ? (collection, changeSet) -> onCollectionChanged(changeSet) : null;
    }

    private void onCollectionChanged(OrderedCollectionChangeSet changeSet) {
        if (!updateOnModification && changeSet != null
                && changeSet.getDeletionRanges().length == 0 && changeSet.getInsertionRanges().length == 0) {
            return;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attached = true;
        if (hasAutoUpdates && isDataValid()) {
            addListener(adapterData);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (hasAutoUpdates && isDataValid()) {
            removeListener(adapterData);
        }
        attached = false;
    }

    @Override
    public int getItemCount() {
        return isDataValid() ? adapterData.size() : 0;
    }

    /** The item at the index, or null when there is no data or the index is out of range. */
    public T getItem(int index) {
        if (!isDataValid() || index < 0 || index >= adapterData.size()) {
            return null;
        }
        return adapterData.get(index);
    }

    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    /** Swaps the collection (moving the listener to it) and redraws the list. */
    public void updateData(OrderedRealmCollection<T> data) {
        if (hasAutoUpdates && attached) {
            if (isDataValid()) {
                removeListener(adapterData);
            }
            if (data != null) {
                addListener(data);
            }
        }
        this.adapterData = data;
        notifyDataSetChanged();
    }

    private boolean isDataValid() {
        return adapterData != null && adapterData.isValid();
    }

    @SuppressWarnings("unchecked")
    private void addListener(OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) {
            ((RealmResults<T>) data).addChangeListener(listener);
        } else if (data instanceof RealmList) {
            ((RealmList<T>) data).addChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    @SuppressWarnings("unchecked")
    private void removeListener(OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) {
            ((RealmResults<T>) data).removeChangeListener(listener);
        } else if (data instanceof RealmList) {
            ((RealmList<T>) data).removeChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }
}
