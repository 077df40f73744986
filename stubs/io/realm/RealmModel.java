// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Marker interface of the classes that can be stored.
package io.realm;

public interface RealmModel {
}
