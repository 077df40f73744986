// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Record of the classes a migration creates and changes. The in-memory store keeps objects of
// any model class, so this record lets migrations run and be checked, and a class's transform
// step reaches the stored objects of that class; it starts empty.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {

    private final RealmStore store;
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className, store);
        classes.put(className, schema);
        return schema;
    }

    /** The class's schema, or null if the class is not in the schema. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }
}
