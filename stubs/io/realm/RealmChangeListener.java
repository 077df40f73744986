// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Listener told that a database, collection or object changed after a commit.
package io.realm;

public interface RealmChangeListener<T> {

    void onChange(T t);
}
