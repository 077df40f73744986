// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Record of one class in a migration's schema: its fields (type name, required, indexed) and its
// primary key. Adding a field twice, or changing a field that does not exist, fails as in the engine.
// A transform step runs over the stored objects of the class.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps an ordered map from field name to a type name with required and indexed flags, plus at
 * most one primary-key name, and checks each change against that map. transform wraps each stored
 * object of the class as a DynamicRealmObject and hands it to the function.
 */
public class RealmObjectSchema {

    private static final class FieldInfo {
        final String type;
        boolean required;
        boolean indexed;

        FieldInfo(String type, boolean required) {
            this.type = type;
            this.required = required;
        }
    }

    /** Called once for each stored object of the class by transform. */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final String className;
    private final RealmStore store;
    private final Map<String, FieldInfo> fields = new LinkedHashMap<>();
    private String primaryKey;

    RealmObjectSchema(String className, RealmStore store) {
        this.className = className;
        this.store = store;
    }

    public String getClassName() {
        return className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fieldType == null) {
            throw new IllegalArgumentException("Non-null field type required.");
        }
        // Any Class is taken here, with its simple name recorded as the type, whereas Realm
        // rejects a field type it cannot store with IllegalArgumentException.
        FieldInfo info = newField(fieldName, fieldType.getSimpleName(), fieldType.isPrimitive());
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.REQUIRED) {
                info.required = true;
            } else if (attribute == FieldAttribute.INDEXED) {
                info.indexed = true;
            } else if (attribute == FieldAttribute.PRIMARY_KEY) {
                addPrimaryKey(fieldName);
            }
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        newField(fieldName, objectSchema.getClassName(), false);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        newField(fieldName, "RealmList<" + objectSchema.getClassName() + ">", true);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        newField(fieldName, "RealmList<" + primitiveType.getSimpleName() + ">", true);
        return this;
    }

    private FieldInfo newField(String fieldName, String type, boolean required) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        FieldInfo info = new FieldInfo(type, required);
        fields.put(fieldName, info);
        return info;
    }

    private FieldInfo existing(String fieldName) {
        FieldInfo info = fields.get(fieldName);
        if (info == null) {
            throw new IllegalStateException(fieldName + " does not exist in '" + className + "'.");
        }
        return info;
    }

    /**
     * Only this record changes and stored objects keep their values, while in Realm removing,
     * renaming or changing the nullability of a field changes the stored column itself.
     */
    public RealmObjectSchema removeField(String fieldName) {
        existing(fieldName);
        fields.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        existing(currentFieldName);
        if (fields.containsKey(newFieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + newFieldName);
        }
        Map<String, FieldInfo> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, FieldInfo> entry : fields.entrySet()) {
            renamed.put(entry.getKey().equals(currentFieldName) ? newFieldName : entry.getKey(), entry.getValue());
        }
        fields.clear();
        fields.putAll(renamed);
        if (currentFieldName.equals(primaryKey)) {
            primaryKey = newFieldName;
        }
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        existing(fieldName).required = required;
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        existing(fieldName).required = !nullable;
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        FieldInfo info = existing(fieldName);
        if (primaryKey != null) {
            throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
        }
        primaryKey = fieldName;
        info.indexed = true;
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        if (primaryKey == null) {
            throw new IllegalStateException(className + " doesn't have a primary key.");
        }
        primaryKey = null;
        return this;
    }

    public RealmObjectSchema addIndex(String fieldName) {
        FieldInfo info = existing(fieldName);
        if (info.indexed) {
            throw new IllegalStateException(fieldName + " already has an index.");
        }
        info.indexed = true;
        return this;
    }

    public RealmObjectSchema removeIndex(String fieldName) {
        FieldInfo info = existing(fieldName);
        if (!info.indexed) {
            throw new IllegalStateException("Field is not indexed: " + fieldName);
        }
        info.indexed = false;
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (Object stored : store.objectsOf(className)) {
            function.apply(new DynamicRealmObject(stored));
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public boolean hasPrimaryKey() {
        return primaryKey != null;
    }
}
