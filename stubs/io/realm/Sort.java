// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Sort order for queries and results.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
