// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// One in-memory database per configuration name, shared by all instances: a table (list) of
// stored objects per model class, which store owns which object, the undo journal of open write
// transactions, the schema version, and the change watchers told after each commit.
package io.realm;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each configuration's data in memory for the life of the process, keyed by file name, where
 * Realm keeps it in a file on disk; a cancelled write transaction is undone by running the
 * journal's recorded steps in reverse, and every change bumps one version shared by all stores.
 */
final class RealmStore {

    /** Guards every store, table and the ownership map. */
    static final Object LOCK = new Object();

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /** Stored object -> its store. Only stored (managed) objects are in here. */
    private static final Map<Object, RealmStore> OWNERS = new IdentityHashMap<>();
    private static final List<WeakReference<ChangeWatcher>> WATCHERS = new ArrayList<>();
    /** Bumped on every change in any store; results re-run their query when it moved. */
    private static long version;

    final String name;
    /** Schema version the stored data is at; -1 while the store was never opened (or was deleted). */
    private long schemaVersion = -1;
    private RealmSchema schema = new RealmSchema(this);
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final Map<Thread, Deque<Journal>> journals = new HashMap<>();

    /** Undo steps of one write transaction, run backwards on cancel. */
    static final class Journal {
        private final List<Runnable> undo = new ArrayList<>();
    }

    private RealmStore(String name) {
        this.name = name;
    }

    static long version() {
        synchronized (LOCK) {
            return version;
        }
    }

    // ---- opening, migration, deletion -------------------------------------------------------

    /** Store for a configuration, brought to its schema version (migrating if needed). */
    static RealmStore open(RealmConfiguration config) {
        synchronized (LOCK) {
            RealmStore store = STORES.computeIfAbsent(config.getRealmFileName(), RealmStore::new);
            long wanted = config.getSchemaVersion();
            if (store.schemaVersion < 0) {
                store.schemaVersion = wanted;
            } else if (store.schemaVersion > wanted) {
                throw new IllegalArgumentException("Provided schema version " + wanted
                        + " is less than last set version " + store.schemaVersion + ".");
            } else if (store.schemaVersion < wanted) {
                if (config.getMigration() != null) {
                    config.getMigration().migrate(new DynamicRealm(store), store.schemaVersion, wanted);
                } else if (config.shouldDeleteRealmIfMigrationNeeded()) {
                    store.clearAllLocked();
                }
                store.schemaVersion = wanted;
            }
            return store;
        }
    }

    /** Empties the store of a configuration name and forgets its schema and version. */
    static void deleteStore(String name) {
        RealmStore store;
        synchronized (LOCK) {
            store = STORES.get(name);
            if (store == null) {
                return;
            }
            // The store is cleared even while instances of it are open, unlike Realm.deleteRealm,
            // which throws IllegalStateException for a Realm that is still open.
            store.clearAllLocked();
            store.schemaVersion = -1;
            store.schema = new RealmSchema(store);
            store.journals.clear();
        }
        fireCommit(store);
    }

    RealmSchema schema() {
        synchronized (LOCK) {
            return schema;
        }
    }

    /** The stored objects of the model class with this simple name, for a migration's transform. */
    List<Object> objectsOf(String className) {
        synchronized (LOCK) {
            List<Object> found = new ArrayList<>();
            for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
                if (table.getKey().getSimpleName().equals(className)) {
                    found.addAll(table.getValue());
                }
            }
            return found;
        }
    }

    // ---- transactions -----------------------------------------------------------------------

    Journal begin() {
        Journal journal = new Journal();
        synchronized (LOCK) {
            journals.computeIfAbsent(Thread.currentThread(), t -> new ArrayDeque<>()).push(journal);
        }
        return journal;
    }

    void end(Journal journal, boolean commit) {
        synchronized (LOCK) {
            boolean open = false;
            for (Iterator<Deque<Journal>> it = journals.values().iterator(); it.hasNext(); ) {
                Deque<Journal> stack = it.next();
                open |= stack.remove(journal);
                if (stack.isEmpty()) {
                    it.remove();
                }
            }
            // A journal dropped by deleteStore has nothing left to undo.
            if (!commit && open) {
                for (int i = journal.undo.size() - 1; i >= 0; i--) {
                    journal.undo.get(i).run();
                }
            }
            version++;
        }
        if (commit) {
            fireCommit(this);
        }
    }

    private Journal currentJournal() {
        Deque<Journal> stack = journals.get(Thread.currentThread());
        return stack == null ? null : stack.peek();
    }

    private void record(Runnable undo) {
        Journal journal = currentJournal();
        if (journal != null) {
            journal.undo.add(undo);
        }
    }

    /** A write made outside a transaction on this thread counts as committed at once. */
    void afterWrite() {
        boolean inTransaction;
        synchronized (LOCK) {
            inTransaction = currentJournal() != null;
        }
        // A write outside a transaction is accepted and announced as a commit here, unlike Realm,
        // which throws IllegalStateException when a managed object is changed outside a write
        // transaction.
        if (!inTransaction) {
            fireCommit(this);
        }
    }

    // ---- reading ----------------------------------------------------------------------------

    /** Snapshot of the stored objects of one class, in stored order. */
    @SuppressWarnings("unchecked")
    <E> List<E> rows(Class<E> type) {
        synchronized (LOCK) {
            List<Object> table = tables.get(type);
            return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
        }
    }

    static RealmStore ownerOf(Object obj) {
        synchronized (LOCK) {
            return OWNERS.get(obj);
        }
    }

    // ---- writing ----------------------------------------------------------------------------

    /**
     * Stores a copy of each object (and of the objects it links to), or, with update, copies its
     * values into the stored object of the same primary key, which keeps its identity and place.
     * Objects already stored here are kept as they are. Returns the stored objects.
     */
    List<Object> put(Iterable<?> objects, boolean update) {
        List<Object> out = new ArrayList<>();
        synchronized (LOCK) {
            IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
            Map<Class<?>, Map<Object, Object>> keys = new HashMap<>();
            for (Object obj : objects) {
                if (obj == null) {
                    throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
                }
                out.add(putLocked(obj, update, done, keys));
            }
            version++;
        }
        return out;
    }

    private Object putLocked(Object src, boolean update, IdentityHashMap<Object, Object> done,
                             Map<Class<?>, Map<Object, Object>> keys) {
        if (!(src instanceof RealmModel)) {
            return ModelFields.plainCopy(src);
        }
        Object already = done.get(src);
        if (already != null) {
            return already;
        }
        if (OWNERS.get(src) == this) {
            done.put(src, src);
            absorbLinks(src, update, done, keys);
            return src;
        }
        Class<?> type = src.getClass();
        Field pk = ModelFields.primaryKey(type);
        Map<Object, Object> index = null;
        Object key = null;
        if (pk != null) {
            index = keys.computeIfAbsent(type, this::keyIndex);
            key = ModelFields.keyOf(ModelFields.read(pk, src));
            Object existing = index.get(key);
            if (existing != null) {
                if (!update) {
                    throw new IllegalArgumentException("Primary key value already exists: " + key
                            + " (" + type.getSimpleName() + ").");
                }
                done.put(src, existing);
                Object[] before = snapshot(existing);
                record(() -> restore(existing, before));
                copyValues(src, existing, update, done, keys);
                return existing;
            }
        }
        Object target = ModelFields.newInstance(type);
        done.put(src, target);
        copyValues(src, target, update, done, keys);
        List<Object> table = tables.computeIfAbsent(type, t -> new ArrayList<>());
        table.add(target);
        OWNERS.put(target, this);
        if (index != null) {
            index.put(key, target);
        }
        record(() -> removeLocked(target));
        return target;
    }

    private Map<Object, Object> keyIndex(Class<?> type) {
        Map<Object, Object> index = new HashMap<>();
        Field pk = ModelFields.primaryKey(type);
        List<Object> table = tables.get(type);
        if (table != null) {
            for (Object row : table) {
                index.putIfAbsent(ModelFields.keyOf(ModelFields.read(pk, row)), row);
            }
        }
        return index;
    }

    private void copyValues(Object src, Object dst, boolean update, IdentityHashMap<Object, Object> done,
                            Map<Class<?>, Map<Object, Object>> keys) {
        for (Field f : ModelFields.fields(src.getClass()).values()) {
            Object value = ModelFields.read(f, src);
            if (value instanceof RealmList) {
                List<Object> elements = new ArrayList<>();
                for (Object element : (List<?>) value) {
                    elements.add(putLocked(element, update, done, keys));
                }
                Object current = ModelFields.read(f, dst);
                RealmList<Object> list;
                if (current instanceof RealmList && current != value) {
                    @SuppressWarnings("unchecked")
                    RealmList<Object> existing = (RealmList<Object>) current;
                    list = existing;
                    list.clear();
                } else {
                    list = new RealmList<>();
                }
                list.addAll(elements);
                ModelFields.write(f, dst, list);
            } else {
                ModelFields.write(f, dst, putLocked(value, update, done, keys));
            }
        }
    }

    /** For an object already stored: stores the objects newly linked from it. */
    private void absorbLinks(Object obj, boolean update, IdentityHashMap<Object, Object> done,
                             Map<Class<?>, Map<Object, Object>> keys) {
        for (Field f : ModelFields.fields(obj.getClass()).values()) {
            Object value = ModelFields.read(f, obj);
            if (value instanceof RealmModel && OWNERS.get(value) != this) {
                ModelFields.write(f, obj, putLocked(value, update, done, keys));
            } else if (value instanceof RealmList) {
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) value;
                for (int i = 0; i < list.size(); i++) {
                    Object element = list.get(i);
                    if (element instanceof RealmModel && OWNERS.get(element) != this) {
                        list.set(i, putLocked(element, update, done, keys));
                    }
                }
            }
        }
    }

    /** A list field's instance and its elements, as they were before an update. */
    private static final class ListState {
        final RealmList<Object> list;
        final List<Object> elements;

        ListState(RealmList<Object> list) {
            this.list = list;
            this.elements = new ArrayList<>(list);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object[] snapshot(Object obj) {
        Collection<Field> fields = ModelFields.fields(obj.getClass()).values();
        Object[] values = new Object[fields.size()];
        int i = 0;
        for (Field f : fields) {
            Object v = ModelFields.read(f, obj);
            values[i++] = v instanceof RealmList ? new ListState((RealmList<Object>) v) : v;
        }
        return values;
    }

    private static void restore(Object obj, Object[] values) {
        int i = 0;
        for (Field f : ModelFields.fields(obj.getClass()).values()) {
            Object v = values[i++];
            if (v instanceof ListState) {
                ListState state = (ListState) v;
                state.list.clear();
                state.list.addAll(state.elements);
                ModelFields.write(f, obj, state.list);
            } else {
                ModelFields.write(f, obj, v);
            }
        }
    }

    /** Removes stored objects; returns how many were stored here. */
    int delete(Collection<?> objects) {
        int count = 0;
        synchronized (LOCK) {
            for (Object obj : objects) {
                if (OWNERS.get(obj) == this) {
                    removeLocked(obj);
                    count++;
                }
            }
            version++;
        }
        return count;
    }

    void deleteClass(Class<?> type) {
        synchronized (LOCK) {
            List<Object> table = tables.get(type);
            if (table != null) {
                for (Object obj : new ArrayList<>(table)) {
                    removeLocked(obj);
                }
            }
            version++;
        }
    }

    void deleteAll() {
        synchronized (LOCK) {
            clearAllLocked();
        }
    }

    private void clearAllLocked() {
        for (List<Object> table : new ArrayList<>(tables.values())) {
            for (Object obj : new ArrayList<>(table)) {
                removeLocked(obj);
            }
        }
        version++;
    }

    private void removeLocked(Object obj) {
        List<Object> table = tables.get(obj.getClass());
        if (table == null) {
            return;
        }
        int at = -1;
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == obj) {
                at = i;
                break;
            }
        }
        if (at < 0) {
            return;
        }
        table.remove(at);
        OWNERS.remove(obj);
        if (obj instanceof RealmObject) {
            ((RealmObject) obj).deletedFromStore = true;
        }
        int position = at;
        record(() -> {
            List<Object> t = tables.computeIfAbsent(obj.getClass(), c -> new ArrayList<>());
            t.add(Math.min(position, t.size()), obj);
            OWNERS.put(obj, this);
            if (obj instanceof RealmObject) {
                ((RealmObject) obj).deletedFromStore = false;
            }
        });
    }

    // ---- change notification ----------------------------------------------------------------

    static void addWatcher(ChangeWatcher watcher) {
        synchronized (LOCK) {
            WATCHERS.add(new WeakReference<>(watcher));
        }
    }

    static void removeWatcher(ChangeWatcher watcher) {
        synchronized (LOCK) {
            WATCHERS.removeIf(ref -> ref.get() == null || ref.get() == watcher);
        }
    }

    /** Tells every live watcher that a commit happened on the store. */
    static void fireCommit(RealmStore store) {
        List<ChangeWatcher> live = new ArrayList<>();
        synchronized (LOCK) {
            for (Iterator<WeakReference<ChangeWatcher>> it = WATCHERS.iterator(); it.hasNext(); ) {
                ChangeWatcher w = it.next().get();
                if (w == null) {
                    it.remove();
                } else {
                    live.add(w);
                }
            }
        }
        for (ChangeWatcher w : live) {
            w.committed(store);
        }
    }
}
