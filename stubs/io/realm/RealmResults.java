// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Result of a query. It is live: whenever the stored data changed since it was last read, it
// runs its query again. Iterating works on the rows of that moment. Listeners are told after
// commits that changed the rows (see CollectionWatcher).
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Each read re-runs the query whenever the process-wide store version has moved, under one shared
 * lock, so these results can be read from any thread; Realm's results instead belong to the thread
 * of their Realm and throw when read from another.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final RealmQuery<E> query;
    private List<E> rows;
    private long seenVersion;
    private CollectionWatcher<RealmResults<E>> watcher;

    RealmResults(RealmQuery<E> frozenQuery) {
        this.query = frozenQuery;
        synchronized (RealmStore.LOCK) {
            this.seenVersion = RealmStore.version();
            this.rows = frozenQuery.evaluate();
        }
    }

    /** Current rows; the list returned is never changed afterwards. */
    List<E> current() {
        synchronized (RealmStore.LOCK) {
            long now = RealmStore.version();
            if (now != seenVersion) {
                rows = query.evaluate();
                seenVersion = now;
            }
            return rows;
        }
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(current()).iterator();
    }

    @Override
    public boolean isValid() {
        // Always true in this stub, unlike Realm, whose results become invalid once their Realm is
        // closed.
        return true;
    }

    @Override
    public boolean isManaged() {
        return true;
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
        List<E> now = current();
        if (now.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return now.get(0);
    }

    @Override
    public E first(E defaultValue) {
        List<E> now = current();
        return now.isEmpty() ? defaultValue : now.get(0);
    }

    @Override
    public E last() {
        List<E> now = current();
        if (now.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return now.get(now.size() - 1);
    }

    @Override
    public E last(E defaultValue) {
        List<E> now = current();
        return now.isEmpty() ? defaultValue : now.get(now.size() - 1);
    }

    @Override
    public RealmQuery<E> where() {
        return new RealmQuery<>(query.store(), query.type(), this::current);
    }

    @Override
    public RealmResults<E> sort(String fieldName) {
        return where().sort(fieldName).findAll();
    }

    @Override
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
    }

    /** Deletes every object of these results from its store. */
    @Override
    public boolean deleteAllFromRealm() {
        List<E> now = current();
        if (now.isEmpty()) {
            return false;
        }
        RealmObject.deleteObjects(now);
        return true;
    }

    // ---- change listeners -------------------------------------------------------------------

    private CollectionWatcher<RealmResults<E>> watcher() {
        synchronized (RealmStore.LOCK) {
            if (watcher == null) {
                watcher = new CollectionWatcher<>(this, query.store(), this::current);
            }
            return watcher;
        }
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        watcher().add(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        watcher().add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        watcher().remove(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        watcher().remove(listener);
    }

    public void removeAllChangeListeners() {
        watcher().removeAll();
    }
}
