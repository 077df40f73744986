// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Case sensitivity of string conditions in queries.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
