// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// A stored object as a migration's transform step sees it: its fields are set by name.
package io.realm;

public class DynamicRealmObject {

    private final Object target;

    DynamicRealmObject(Object target) {
        this.target = target;
    }

    public void setLong(String fieldName, long value) {
        ModelFields.write(ModelFields.field(target.getClass(), fieldName), target, value);
    }
}
