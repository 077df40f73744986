// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Type the model classes test with instanceof before calling the hook below. The stand-in keeps
// every object as a plain instance of its own model class, so no object ever implements it.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
