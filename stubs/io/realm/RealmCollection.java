// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Collection of stored objects (query results or lists).
package io.realm;

import java.util.Collection;

public interface RealmCollection<E> extends Collection<E> {

    RealmQuery<E> where();

    boolean isValid();

    boolean isManaged();

    boolean isLoaded();

    boolean load();

    boolean deleteAllFromRealm();
}
