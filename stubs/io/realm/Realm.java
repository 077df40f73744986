// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// A handle on one in-memory store: queries, writes inside transactions, copies and change
// listeners. As with the engine, getInstance returns the same handle again on the same thread
// (counted), and close() must be called as often; the data itself lives in RealmStore.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    /** Work done in a write transaction. */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    /** Open handles per store name and thread. Guarded by RealmStore.LOCK. */
    private static final Map<String, Map<Thread, Realm>> OPEN = new HashMap<>();

    /** Non-null while this handle is open, null once it is closed (callers test this field). */
    public Object sharedRealm = new Object();

    private final RealmStore store;
    private final RealmConfiguration configuration;
    private final Thread thread;
    private final boolean cached;
    private int references = 1;
    private RealmStore.Journal transaction;
    private InstanceWatcher watcher;

    /** Calls Realm listeners after commits on this handle's store while it is open. */
    private static final class InstanceWatcher extends ChangeWatcher {
        private final Realm realm;

        InstanceWatcher(Realm realm) {
            this.realm = realm;
        }

        @Override
        boolean watches(RealmStore committed) {
            return committed == realm.store && !realm.isClosed();
        }

        @Override
        @SuppressWarnings("unchecked")
        void deliver() {
            if (realm.isClosed()) {
                return;
            }
            for (Object listener : listeners) {
                ((RealmChangeListener<Realm>) listener).onChange(realm);
            }
        }
    }

    private Realm(RealmStore store, RealmConfiguration configuration, boolean cached) {
        this.store = store;
        this.configuration = configuration;
        this.thread = Thread.currentThread();
        this.cached = cached;
    }

    // ---- setup ------------------------------------------------------------------------------

    /** First call sets the default configuration to "default.realm"; later calls do nothing. */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        synchronized (RealmStore.LOCK) {
            if (applicationContext == null) {
                Context app = context.getApplicationContext();
                applicationContext = app != null ? app : context;
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (RealmStore.LOCK) {
            defaultConfiguration = configuration;
        }
    }

    public static RealmConfiguration getDefaultConfiguration() {
        synchronized (RealmStore.LOCK) {
            return defaultConfiguration;
        }
    }

    public static void removeDefaultConfiguration() {
        synchronized (RealmStore.LOCK) {
            defaultConfiguration = null;
        }
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /**
     * Handle on the configuration's store for this thread. The first opening of a store whose
     * recorded schema version is lower than the configuration's runs the migration.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (RealmStore.LOCK) {
            Map<Thread, Realm> perThread = OPEN.computeIfAbsent(configuration.getRealmFileName(), n -> new HashMap<>());
            Realm open = perThread.get(Thread.currentThread());
            if (open != null && open.references > 0) {
                open.references++;
                return open;
            }
            Realm realm = new Realm(RealmStore.open(configuration), configuration, true);
            perThread.put(Thread.currentThread(), realm);
            return realm;
        }
    }

    /** Empties the configuration's store (objects, schema record and version). */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        RealmStore.deleteStore(configuration.getRealmFileName());
        return true;
    }

    public RealmSchema getSchema() {
        return store.schema();
    }

    // ---- closing ----------------------------------------------------------------------------

    /** Releases one reference; the last one closes the handle and cancels an open transaction. */
    @Override
    public void close() {
        synchronized (RealmStore.LOCK) {
            if (references <= 0) {
                return;
            }
            references--;
            if (references > 0) {
                return;
            }
            sharedRealm = null;
            if (cached) {
                Map<Thread, Realm> perThread = OPEN.get(configuration.getRealmFileName());
                if (perThread != null && perThread.get(thread) == this) {
                    perThread.remove(thread);
                }
            }
        }
        if (transaction != null) {
            RealmStore.Journal open = transaction;
            transaction = null;
            store.end(open, false);
        }
        InstanceWatcher w = watcher;
        if (w != null) {
            w.removeAll();
            RealmStore.removeWatcher(w);
        }
    }

    public boolean isClosed() {
        synchronized (RealmStore.LOCK) {
            return references <= 0;
        }
    }

    // ---- transactions -----------------------------------------------------------------------

    public void beginTransaction() {
        if (transaction != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        transaction = store.begin();
    }

    /** Ends the transaction and tells the change listeners of this store. */
    public void commitTransaction() {
        RealmStore.Journal open = endingTransaction();
        store.end(open, true);
    }

    /** Ends the transaction and undoes its adds, updates by primary key and deletes. */
    public void cancelTransaction() {
        RealmStore.Journal open = endingTransaction();
        store.end(open, false);
    }

    private RealmStore.Journal endingTransaction() {
        RealmStore.Journal open = transaction;
        if (open == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        transaction = null;
        return open;
    }

    public boolean isInTransaction() {
        return transaction != null;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof Error) {
                throw (Error) e;
            }
            throw new RealmException("Error during transaction.", e);
        }
        if (isInTransaction()) {
            commitTransaction();
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        executeTransactionAsync(transaction, null, onError);
    }

    /**
     * Runs the transaction now, on the calling thread, on a separate handle of the same store,
     * then calls onSuccess, or onError if the transaction threw (its writes are undone).
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Realm background = new Realm(store, configuration, false);
        Throwable failure = null;
        try {
            background.beginTransaction();
            transaction.execute(background);
            if (background.isInTransaction()) {
                background.commitTransaction();
            }
        } catch (Throwable e) {
            failure = e;
            if (background.isInTransaction()) {
                background.cancelTransaction();
            }
        } finally {
            background.close();
        }
        if (failure == null) {
            if (onSuccess != null) {
                onSuccess.onSuccess();
            }
        } else if (onError != null) {
            onError.onError(failure);
        } else {
            throw new RealmException("Async transaction failed", failure);
        }
    }

    // ---- queries ----------------------------------------------------------------------------

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("Non-null class required.");
        }
        return new RealmQuery<>(store, clazz);
    }

    // ---- writes -----------------------------------------------------------------------------

    private List<Object> write(Iterable<?> objects, boolean update) {
        List<Object> stored = store.put(objects, update);
        store.afterWrite();
        return stored;
    }

    private static <E> Iterable<E> checked(Iterable<E> objects) {
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return objects;
    }

    /** Stores a copy of the object; fails if its primary key is taken. Returns the stored object. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        return (E) write(Collections.singletonList(object), false).get(0);
    }

    /** Stores a copy, or updates the stored object with the same primary key. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return (E) write(Collections.singletonList(object), true).get(0);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        return (List<E>) (List<?>) write(checked(objects), true);
    }

    public void insert(RealmModel object) {
        write(Collections.singletonList(object), false);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        write(checked(objects), false);
    }

    public void insertOrUpdate(RealmModel object) {
        write(Collections.singletonList(object), true);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        write(checked(objects), true);
    }

    /** Deep copy detached from the store: changing it does not change stored data. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        synchronized (RealmStore.LOCK) {
            return ModelFields.detachedCopy(realmObject, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        if (realmObjects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        List<E> copies = new ArrayList<>();
        synchronized (RealmStore.LOCK) {
            IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
            for (E object : realmObjects) {
                copies.add(ModelFields.detachedCopy(object, done));
            }
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        store.deleteClass(clazz);
        store.afterWrite();
    }

    public void deleteAll() {
        store.deleteAll();
        store.afterWrite();
    }

    // ---- listeners --------------------------------------------------------------------------

    /** Called after each commit on this store (from any handle or thread) while this handle is open. */
    public void addChangeListener(RealmChangeListener<Realm> listener) {
        InstanceWatcher w;
        synchronized (RealmStore.LOCK) {
            if (watcher == null) {
                watcher = new InstanceWatcher(this);
            }
            w = watcher;
        }
        w.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        InstanceWatcher w = watcher;
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (w != null) {
            w.remove(listener);
        }
    }
}
