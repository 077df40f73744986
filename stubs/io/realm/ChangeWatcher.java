// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Base of the things that hold change listeners (a database instance, a collection, an object).
// After a commit it checks for changes on the thread that registered the listeners: posted to
// that thread's Looper when it has one (as the engine does), else right away on the writer's thread.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

abstract class ChangeWatcher {

    private final Looper looper = Looper.myLooper();
    private Handler handler;
    private boolean posted;
    /** RealmChangeListener or OrderedRealmCollectionChangeListener instances. */
    final List<Object> listeners = new CopyOnWriteArrayList<>();

    ChangeWatcher() {
        RealmStore.addWatcher(this);
    }

    void add(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void remove(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        listeners.remove(listener);
    }

    void removeAll() {
        listeners.clear();
    }

    /** Whether a commit on this store can concern the watched thing. */
    abstract boolean watches(RealmStore store);

    /** Compares with the last seen state and calls the listeners if something changed. */
    abstract void deliver();

    final void committed(RealmStore store) {
        if (listeners.isEmpty() || !watches(store)) {
            return;
        }
        if (looper == null || looper == Looper.myLooper()) {
            deliver();
            return;
        }
        synchronized (this) {
            if (posted) {
                return;
            }
            posted = true;
            if (handler == null) {
                handler = new Handler(looper);
            }
        }
        handler.post(() -> {
            synchronized (this) {
                posted = false;
            }
            deliver();
        });
    }
}
