// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Change listeners of one ordered collection (query results or a list): after a commit it takes
// the collection's current rows, compares them with the rows its listeners last saw, and calls
// them with the differences when there are any.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

final class CollectionWatcher<C> extends ChangeWatcher {

    private final C owner;
    private final RealmStore store;
    private final Supplier<List<?>> rows;
    private List<Object> lastRows;
    private List<Object> lastPrints;

    /** store may be null: then commits on any store are checked. */
    CollectionWatcher(C owner, RealmStore store, Supplier<List<?>> rows) {
        this.owner = owner;
        this.store = store;
        this.rows = rows;
        synchronized (RealmStore.LOCK) {
            lastRows = new ArrayList<>(rows.get());
            lastPrints = prints(lastRows);
        }
    }

    private static List<Object> prints(List<Object> rows) {
        List<Object> out = new ArrayList<>(rows.size());
        for (Object row : rows) {
            out.add(ModelFields.fingerprint(row));
        }
        return out;
    }

    @Override
    boolean watches(RealmStore committed) {
        return store == null || store == committed;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    void deliver() {
        OrderedCollectionChangeSet changes;
        synchronized (RealmStore.LOCK) {
            List<Object> now = new ArrayList<>(rows.get());
            List<Object> nowPrints = prints(now);
            changes = OrderedCollectionChangeSet.between(lastRows, lastPrints, now, nowPrints);
            lastRows = now;
            lastPrints = nowPrints;
        }
        if (changes.isEmpty()) {
            return;
        }
        for (Object listener : listeners) {
            if (listener instanceof OrderedRealmCollectionChangeListener) {
                ((OrderedRealmCollectionChangeListener) listener).onChange(owner, changes);
            } else {
                ((RealmChangeListener) listener).onChange(owner);
            }
        }
    }
}
