// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// List field of a model (of linked objects or of plain values such as Integer). A plain
// array-backed list; stored objects hold their own RealmList instances. Listeners are told after
// commits when the list's contents differ from what they last saw.
package io.realm;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds its elements in a plain ArrayList; where, sort and deleteAllFromRealm build a query or a
 * deletion over a snapshot of those elements taken under the store lock, and listeners go through
 * a watcher that is created on first use.
 */
public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E>, Serializable {

    private static final long serialVersionUID = 1L;

    private final ArrayList<E> items = new ArrayList<>();
    private transient CollectionWatcher<RealmList<E>> watcher;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        Collections.addAll(items, objects);
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E element) {
        items.add(location, element);
        modCount++;
    }

    @Override
    public E set(int location, E element) {
        return items.set(location, element);
    }

    @Override
    public E remove(int location) {
        modCount++;
        return items.remove(location);
    }

    @Override
    public void clear() {
        modCount++;
        items.clear();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isManaged() {
        // Fixed at false even for a list held by a stored object, whereas Realm reports true for
        // such a list; Realm also throws UnsupportedOperationException from where, sort and
        // deleteAllFromRealm on an unmanaged list, which this stub never does.
        return false;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean load() {
        return true;
    }

    @Override
    public E first() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return items.get(0);
    }

    @Override
    public E first(E defaultValue) {
        return items.isEmpty() ? defaultValue : items.get(0);
    }

    @Override
    public E last() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return items.get(items.size() - 1);
    }

    @Override
    public E last(E defaultValue) {
        return items.isEmpty() ? defaultValue : items.get(items.size() - 1);
    }

    /** Query over the elements; field checks use the class of the first element. */
    @Override
    @SuppressWarnings("unchecked")
    public RealmQuery<E> where() {
        Class<E> type = null;
        for (E item : items) {
            if (item != null) {
                type = (Class<E>) item.getClass();
                break;
            }
        }
        return new RealmQuery<>(null, type, this::snapshot);
    }

    private List<E> snapshot() {
        synchronized (RealmStore.LOCK) {
            return new ArrayList<>(items);
        }
    }

    @Override
    public RealmResults<E> sort(String fieldName) {
        return where().sort(fieldName).findAll();
    }

    @Override
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
    }

    /** Deletes the stored elements from their store and empties the list. */
    @Override
    public boolean deleteAllFromRealm() {
        if (items.isEmpty()) {
            return false;
        }
        List<E> all = snapshot();
        clear();
        RealmObject.deleteObjects(all);
        return true;
    }

    // ---- change listeners -------------------------------------------------------------------

    private CollectionWatcher<RealmList<E>> watcher() {
        synchronized (RealmStore.LOCK) {
            if (watcher == null) {
                watcher = new CollectionWatcher<>(this, null, this::snapshot);
            }
            return watcher;
        }
    }

    public void addChangeListener(RealmChangeListener<RealmList<E>> listener) {
        watcher().add(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        watcher().add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmList<E>> listener) {
        watcher().remove(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        watcher().remove(listener);
    }

    public void removeAllChangeListeners() {
        watcher().removeAll();
    }
}
