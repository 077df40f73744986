// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Reflection helpers: the stored fields of a model class, its primary key, field paths such as
// "organization.name", value comparison, detached copies and change fingerprints.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class ModelFields {

    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Field[]> PRIMARY_KEYS = new ConcurrentHashMap<>();

    private ModelFields() {
    }

    /** Stored fields of a model class and its superclasses: not static, transient or @Ignore. */
    static Map<String, Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, k -> {
            Map<String, Field> out = new LinkedHashMap<>();
            for (Class<?> c = k; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class) || out.containsKey(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    out.put(f.getName(), f);
                }
            }
            return Collections.unmodifiableMap(out);
        });
    }

    static Field field(Class<?> type, String name) {
        Field f = fields(type).get(name);
        if (f == null) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "' is not a stored field of "
                    + type.getSimpleName() + ".");
        }
        return f;
    }

    /** The field annotated @PrimaryKey, or null. */
    static Field primaryKey(Class<?> type) {
        return PRIMARY_KEYS.computeIfAbsent(type, k -> {
            for (Field f : fields(k).values()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    return new Field[]{f};
                }
            }
            return new Field[]{null};
        })[0];
    }

    static Object read(Field f, Object target) {
        try {
            return f.get(target);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read field " + f.getName(), e);
        }
    }

    static void write(Field f, Object target, Object value) {
        try {
            f.set(target, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot write field " + f.getName(), e);
        }
    }

    static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException(type.getName() + " needs a constructor without arguments", e);
        }
    }

    /** Primary-key value in a form where Integer 5 and Long 5 are the same key. */
    static Object keyOf(Object value) {
        if (value instanceof Number) {
            Number n = (Number) value;
            return isIntegral(n) ? (Object) n.longValue() : (Object) n.doubleValue();
        }
        return value;
    }

    // ---- field paths -----------------------------------------------------------------------

    /**
     * Checks a dotted path against the model classes and returns the type at its end (the element
     * type when the path ends in a list). Every step but the last must be a link to a model.
     */
    static Class<?> leafType(Class<?> type, String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Non-empty field name required.");
        }
        if (type == null) {
            return Object.class;
        }
        String[] parts = path.split("\\.");
        Class<?> current = type;
        for (int i = 0; i < parts.length; i++) {
            Field f = field(current, parts[i]);
            Class<?> t = f.getType();
            if (List.class.isAssignableFrom(t)) {
                t = elementType(f);
            }
            if (i < parts.length - 1 && !RealmModel.class.isAssignableFrom(t)) {
                throw new IllegalArgumentException("Invalid query: '" + parts[i] + "' in '" + path
                        + "' does not link to another object.");
            }
            current = t;
        }
        return box(current);
    }

    private static Class<?> elementType(Field f) {
        Type generic = f.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return Object.class;
    }

    static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) {
            return t;
        }
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == boolean.class) return Boolean.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        if (t == char.class) return Character.class;
        return t;
    }

    /** Rejects a query value whose type cannot be compared with the field, as the engine does. */
    static void checkValue(Class<?> leaf, Object value, String path) {
        // A null query value is accepted for every field here, primitive ones included, while
        // Realm rejects null for fields that are not nullable.
        if (value == null || leaf == Object.class) {
            return;
        }
        boolean ok;
        if (value instanceof Number) {
            ok = Number.class.isAssignableFrom(leaf);
        } else {
            ok = leaf.isInstance(value);
        }
        if (!ok) {
            throw new IllegalArgumentException("Field '" + path + "' is of type " + leaf.getSimpleName()
                    + " and cannot be compared with a " + value.getClass().getSimpleName() + ".");
        }
    }

    /** True if any value reached by the path satisfies the test. A null link gives a null value. */
    static boolean anyMatch(Object obj, String[] parts, int index, Predicate<Object> test) {
        if (index == parts.length) {
            return test.test(obj);
        }
        if (obj == null) {
            return test.test(null);
        }
        Object value = read(field(obj.getClass(), parts[index]), obj);
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                if (anyMatch(element, parts, index + 1, test)) {
                    return true;
                }
            }
            return false;
        }
        return anyMatch(value, parts, index + 1, test);
    }

    /** First value reached by the path (used for sorting and distinct). */
    static Object firstValue(Object obj, String[] parts) {
        Object[] found = new Object[1];
        anyMatch(obj, parts, 0, v -> {
            found[0] = v;
            return true;
        });
        return found[0];
    }

    // ---- comparing values -------------------------------------------------------------------

    static boolean isIntegral(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    static int compareNumbers(Number a, Number b) {
        if (isIntegral(a) && isIntegral(b)) {
            return Long.compare(a.longValue(), b.longValue());
        }
        return Double.compare(a.doubleValue(), b.doubleValue());
    }

    static boolean equalValues(Object fieldValue, Object value, Case casing) {
        if (fieldValue == null || value == null) {
            return fieldValue == value;
        }
        if (fieldValue instanceof Number && value instanceof Number) {
            return compareNumbers((Number) fieldValue, (Number) value) == 0;
        }
        if (fieldValue instanceof String && value instanceof String && casing == Case.INSENSITIVE) {
            return lower((String) fieldValue).equals(lower((String) value));
        }
        if (fieldValue instanceof byte[] && value instanceof byte[]) {
            return Arrays.equals((byte[]) fieldValue, (byte[]) value);
        }
        return fieldValue.equals(value);
    }

    static String lower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    /** Sort order: nulls first, numbers by value, strings ignoring case first, then by case. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return compareNumbers((Number) a, (Number) b);
        }
        if (a instanceof String && b instanceof String) {
            int c = ((String) a).compareToIgnoreCase((String) b);
            return c != 0 ? c : ((String) a).compareTo((String) b);
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return 0;
    }

    /** Key under which distinct() treats two values as the same. */
    static Object distinctKey(Object value) {
        if (value instanceof Number) {
            return keyOf(value);
        }
        if (value instanceof byte[]) {
            return Arrays.toString((byte[]) value);
        }
        return value;
    }

    // ---- copies and fingerprints ------------------------------------------------------------

    /** Deep copy that shares nothing stored: linked objects and lists are copied too. */
    @SuppressWarnings("unchecked")
    static <E> E detachedCopy(E source, IdentityHashMap<Object, Object> done) {
        if (source == null) {
            return null;
        }
        Object already = done.get(source);
        if (already != null) {
            return (E) already;
        }
        E copy = (E) newInstance(source.getClass());
        done.put(source, copy);
        for (Field f : fields(source.getClass()).values()) {
            write(f, copy, detachedValue(read(f, source), done));
        }
        return copy;
    }

    private static Object detachedValue(Object value, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmModel) {
            return detachedCopy(value, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (List<?>) value) {
                list.add(detachedValue(element, done));
            }
            return list;
        }
        return plainCopy(value);
    }

    /** Copy of a non-link value: arrays and dates are mutable, everything else is shared. */
    static Object plainCopy(Object value) {
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    /** Snapshot of an object's stored values, to tell later whether it was modified. */
    static Object fingerprint(Object obj) {
        if (!(obj instanceof RealmModel)) {
            return obj;
        }
        Map<String, Field> fields = fields(obj.getClass());
        Object[] values = new Object[fields.size()];
        int i = 0;
        for (Field f : fields.values()) {
            Object v = read(f, obj);
            values[i++] = v instanceof List ? new ArrayList<Object>((List<?>) v) : plainCopy(v);
        }
        return values;
    }

    static boolean samePrint(Object a, Object b) {
        if (a instanceof Object[] && b instanceof Object[]) {
            Object[] x = (Object[]) a;
            Object[] y = (Object[]) b;
            if (x.length != y.length) {
                return false;
            }
            for (int i = 0; i < x.length; i++) {
                if (!sameValue(x[i], y[i])) {
                    return false;
                }
            }
            return true;
        }
        return sameValue(a, b);
    }

    private static boolean sameValue(Object a, Object b) {
        if (a instanceof List && b instanceof List) {
            List<?> x = (List<?>) a;
            List<?> y = (List<?>) b;
            if (x.size() != y.size()) {
                return false;
            }
            for (int i = 0; i < x.size(); i++) {
                if (!sameValue(x.get(i), y.get(i))) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof RealmModel || b instanceof RealmModel) {
            return a == b;
        }
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        return Objects.equals(a, b);
    }
}
