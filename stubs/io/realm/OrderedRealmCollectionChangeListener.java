// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Listener told how an ordered collection changed after a commit.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {

    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
