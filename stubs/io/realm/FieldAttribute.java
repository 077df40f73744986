// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Attributes of a field added to a schema during a migration.
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
