// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Migration callback run when a store is opened with a higher schema version than it holds.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
