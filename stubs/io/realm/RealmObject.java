// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Base class of the stored model classes. An object is managed while it is one of the objects
// held by a store (what queries return and copyToRealm* give back); deleting it makes it invalid.
// Object listeners are told after commits that modified or deleted it.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public abstract class RealmObject implements RealmModel {

    /** Set when the stored object was deleted (it stays "managed" but is no longer valid). */
    transient boolean deletedFromStore;
    private transient ObjectWatcher changeWatcher;

    /** Watches one stored object: calls listeners when its values changed or it was deleted. */
    private static final class ObjectWatcher extends ChangeWatcher {
        private final RealmObject object;
        private final RealmStore store;
        private boolean lastValid;
        private Object lastPrint;

        ObjectWatcher(RealmObject object, RealmStore store) {
            this.object = object;
            this.store = store;
            synchronized (RealmStore.LOCK) {
                lastValid = true;
                lastPrint = ModelFields.fingerprint(object);
            }
        }

        @Override
        boolean watches(RealmStore committed) {
            return committed == store;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        void deliver() {
            synchronized (RealmStore.LOCK) {
                boolean valid = RealmStore.ownerOf(object) == store;
                Object print = valid ? ModelFields.fingerprint(object) : null;
                if (valid == lastValid && (!valid || ModelFields.samePrint(print, lastPrint))) {
                    return;
                }
                lastValid = valid;
                lastPrint = print;
            }
            for (Object listener : listeners) {
                ((RealmChangeListener) listener).onChange(object);
            }
        }
    }

    // ---- instance methods -------------------------------------------------------------------

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public final boolean isLoaded() {
        return true;
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        RealmStore store = RealmStore.ownerOf(this);
        if (store == null) {
            throw new IllegalArgumentException("Only objects stored in a Realm can be observed.");
        }
        synchronized (RealmStore.LOCK) {
            if (changeWatcher == null || changeWatcher.store != store) {
                changeWatcher = new ObjectWatcher(this, store);
            }
        }
        changeWatcher.add(listener);
    }

    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        ObjectWatcher w = changeWatcher;
        if (w != null) {
            w.remove(listener);
        }
    }

    // ---- static helpers for any model -------------------------------------------------------

    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.ownerOf(object) != null
                || (object instanceof RealmObject && ((RealmObject) object).deletedFromStore);
    }

    /** Unmanaged objects are valid; stored objects are valid until deleted. */
    public static <E extends RealmModel> boolean isValid(E object) {
        return !(object instanceof RealmObject && ((RealmObject) object).deletedFromStore);
    }

    public static <E extends RealmModel> boolean isFrozen(E object) {
        return false;
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (object instanceof RealmObject && ((RealmObject) object).deletedFromStore) {
            throw new IllegalStateException("Object malformed: missing object in Realm. It was deleted already.");
        }
        if (RealmStore.ownerOf(object) == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        List<Object> one = new ArrayList<>();
        one.add(object);
        deleteObjects(one);
    }

    /** Deletes stored objects from whichever stores hold them (unstored ones are skipped). */
    static void deleteObjects(Collection<?> objects) {
        Map<RealmStore, List<Object>> byStore = new IdentityHashMap<>();
        for (Object obj : objects) {
            RealmStore store = RealmStore.ownerOf(obj);
            if (store != null) {
                byStore.computeIfAbsent(store, s -> new ArrayList<>()).add(obj);
            }
        }
        for (Map.Entry<RealmStore, List<Object>> entry : byStore.entrySet()) {
            entry.getKey().delete(entry.getValue());
            entry.getKey().afterWrite();
        }
    }
}
