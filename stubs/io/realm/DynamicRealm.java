// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// The view of a store handed to a migration: it gives access to the store's schema record.
package io.realm;

public class DynamicRealm {

    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return store.schema();
    }
}
