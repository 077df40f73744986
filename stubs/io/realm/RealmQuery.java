// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Query over the stored objects of one class (or over a results/list): conditions on Java field
// names and dotted link paths, joined by and (implicit) / or, with groups and not; then sort and
// distinct steps in the order they were called. Conditions bind as in the engine: and before or.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * Builds a tree of conditions in which each group holds or-joined terms of and-joined nodes. A
 * stack of open groups decides where the next condition, group or or() lands, and not() flips a
 * flag that the next node takes. Sort and distinct calls queue list steps instead of filtering.
 * Evaluation reads the source rows under the store lock, keeps those the root group accepts, then
 * applies the steps in order, and findAll hands the results a frozen copy so later builder calls
 * do not alter it.
 */
public class RealmQuery<E> {

    private interface Node {
        boolean test(Object row);

        Node copy();
    }

    /** One condition on the values reached by a field path; true if any value passes. */
    private static final class Condition implements Node {
        private final String[] path;
        private final Predicate<Object> test;
        private final boolean negated;

        Condition(String path, Predicate<Object> test, boolean negated) {
            this.path = path.split("\\.");
            this.test = test;
            this.negated = negated;
        }

        @Override
        public boolean test(Object row) {
            return negated != ModelFields.anyMatch(row, path, 0, test);
        }

        @Override
        public Node copy() {
            return this;
        }
    }

    /** Terms joined by or; each term is a list of nodes joined by and. */
    private static final class Group implements Node {
        private final boolean negated;
        private final List<List<Node>> terms = new ArrayList<>();

        Group(boolean negated) {
            this.negated = negated;
            terms.add(new ArrayList<>());
        }

        List<Node> lastTerm() {
            return terms.get(terms.size() - 1);
        }

        @Override
        public boolean test(Object row) {
            boolean result = false;
            boolean any = false;
            for (List<Node> term : terms) {
                if (term.isEmpty()) {
                    continue;
                }
                any = true;
                boolean all = true;
                for (Node node : term) {
                    if (!node.test(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    result = true;
                    break;
                }
            }
            if (!any) {
                result = true;
            }
            return negated != result;
        }

        @Override
        public Group copy() {
            Group g = new Group(negated);
            g.terms.clear();
            for (List<Node> term : terms) {
                List<Node> t = new ArrayList<>();
                for (Node node : term) {
                    t.add(node.copy());
                }
                g.terms.add(t);
            }
            return g;
        }
    }

    private final RealmStore store;
    private final Class<E> type;
    private final Supplier<List<E>> source;
    private Group root = new Group(false);
    private final List<Group> open = new ArrayList<>();
    private final List<UnaryOperator<List<E>>> steps = new ArrayList<>();
    private boolean negateNext;

    /** Query over all stored objects of a class. */
    RealmQuery(RealmStore store, Class<E> type) {
        this(store, type, () -> store.rows(type));
    }

    /** Query over given rows (a results or a list); type may be null when unknown. */
    RealmQuery(RealmStore store, Class<E> type, Supplier<List<E>> source) {
        this.store = store;
        this.type = type;
        this.source = source;
        open.add(root);
    }

    RealmStore store() {
        return store;
    }

    Class<E> type() {
        return type;
    }

    /** Copy that later calls on this query do not change (what a results re-runs). */
    RealmQuery<E> frozenCopy() {
        RealmQuery<E> copy = new RealmQuery<>(store, type, source);
        copy.root = root.copy();
        copy.open.clear();
        copy.open.add(copy.root);
        copy.steps.addAll(steps);
        return copy;
    }

    /** Runs the query: filter, then the sort/distinct steps in order. */
    List<E> evaluate() {
        synchronized (RealmStore.LOCK) {
            List<E> out = new ArrayList<>();
            for (E row : source.get()) {
                if (root.test(row)) {
                    out.add(row);
                }
            }
            for (UnaryOperator<List<E>> step : steps) {
                out = step.apply(out);
            }
            return out;
        }
    }

    // ---- building ---------------------------------------------------------------------------

    private RealmQuery<E> add(String path, Object value, Predicate<Object> test) {
        ModelFields.checkValue(ModelFields.leafType(type, path), value, path);
        open.get(open.size() - 1).lastTerm().add(new Condition(path, test, negateNext));
        negateNext = false;
        return this;
    }

    private RealmQuery<E> addString(String path, String value, Predicate<Object> test) {
        Class<?> leaf = ModelFields.leafType(type, path);
        if (leaf != String.class && leaf != Object.class) {
            throw new IllegalArgumentException("Field '" + path + "' is not a String field.");
        }
        return add(path, value, test);
    }

    private RealmQuery<E> equal(String path, Object value, Case casing) {
        return add(path, value, v -> ModelFields.equalValues(v, value, casing));
    }

    private RealmQuery<E> notEqual(String path, Object value, Case casing) {
        return add(path, value, v -> !ModelFields.equalValues(v, value, casing));
    }

    private RealmQuery<E> anyOf(String path, Object[] values, Case casing) {
        if (values == null) {
            throw new IllegalArgumentException("Non-null 'values' required.");
        }
        for (Object value : values) {
            ModelFields.checkValue(ModelFields.leafType(type, path), value, path);
        }
        Object[] copy = values.clone();
        return add(path, null, v -> {
            for (Object value : copy) {
                if (ModelFields.equalValues(v, value, casing)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return equal(fieldName, value, casing);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return notEqual(fieldName, value, casing);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    /** Matches rows whose field equals one of the values; an empty array matches nothing. */
    public RealmQuery<E> in(String fieldName, String[] values) {
        return anyOf(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, String[] values, Case casing) {
        return anyOf(fieldName, values, casing);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return anyOf(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return anyOf(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null value required.");
        }
        String needle = casing == Case.INSENSITIVE ? ModelFields.lower(value) : value;
        return addString(fieldName, value, v -> v instanceof String
                && (casing == Case.INSENSITIVE ? ModelFields.lower((String) v) : (String) v).contains(needle));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return beginsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null value required.");
        }
        String prefix = casing == Case.INSENSITIVE ? ModelFields.lower(value) : value;
        return addString(fieldName, value, v -> v instanceof String
                && (casing == Case.INSENSITIVE ? ModelFields.lower((String) v) : (String) v).startsWith(prefix));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, null, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, null, v -> v != null);
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group(negateNext);
        negateNext = false;
        open.get(open.size() - 1).lastTerm().add(group);
        open.add(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (open.size() <= 1) {
            throw new IllegalStateException("endGroup() called without a matching beginGroup().");
        }
        open.remove(open.size() - 1);
        return this;
    }

    public RealmQuery<E> or() {
        Group current = open.get(open.size() - 1);
        if (!current.lastTerm().isEmpty()) {
            current.terms.add(new ArrayList<>());
        }
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    /** Negates the next condition or group. */
    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    // ---- sort and distinct ------------------------------------------------------------------

    public RealmQuery<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        Comparator<E> order = null;
        for (int i = 0; i < fieldNames.length; i++) {
            ModelFields.leafType(type, fieldNames[i]);
            String[] path = fieldNames[i].split("\\.");
            Comparator<E> c = (a, b) -> ModelFields.compareValues(
                    ModelFields.firstValue(a, path), ModelFields.firstValue(b, path));
            if (sortOrders[i] == Sort.DESCENDING) {
                c = c.reversed();
            }
            order = order == null ? c : order.thenComparing(c);
        }
        Comparator<E> finalOrder = order;
        steps.add(rows -> {
            List<E> sorted = new ArrayList<>(rows);
            if (finalOrder != null) {
                sorted.sort(finalOrder);
            }
            return sorted;
        });
        return this;
    }

    /** Keeps the first row (in the current order) of each value of the field. */
    public RealmQuery<E> distinct(String fieldName) {
        ModelFields.leafType(type, fieldName);
        String[] path = fieldName.split("\\.");
        steps.add(rows -> {
            Set<Object> seen = new HashSet<>();
            List<E> out = new ArrayList<>();
            for (E row : rows) {
                if (seen.add(ModelFields.distinctKey(ModelFields.firstValue(row, path)))) {
                    out.add(row);
                }
            }
            return out;
        });
        return this;
    }

    // ---- running ----------------------------------------------------------------------------

    public RealmResults<E> findAll() {
        return new RealmResults<>(frozenCopy());
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    private List<Number> numbers(String fieldName) {
        Class<?> leaf = ModelFields.leafType(type, fieldName);
        if (leaf != Object.class && !Number.class.isAssignableFrom(leaf)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number field.");
        }
        String[] path = fieldName.split("\\.");
        List<Number> out = new ArrayList<>();
        for (E row : evaluate()) {
            ModelFields.anyMatch(row, path, 0, v -> {
                if (v instanceof Number) {
                    out.add((Number) v);
                }
                return false;
            });
        }
        return out;
    }

    private static Number widen(Number n) {
        return ModelFields.isIntegral(n) ? (Number) n.longValue() : (Number) n.doubleValue();
    }

    /** Largest value of the field (Long for whole numbers, else Double), or null if none. */
    public Number max(String fieldName) {
        Number best = null;
        for (Number n : numbers(fieldName)) {
            if (best == null || ModelFields.compareNumbers(n, best) > 0) {
                best = n;
            }
        }
        return best == null ? null : widen(best);
    }

    public Number min(String fieldName) {
        Number best = null;
        for (Number n : numbers(fieldName)) {
            if (best == null || ModelFields.compareNumbers(n, best) < 0) {
                best = n;
            }
        }
        return best == null ? null : widen(best);
    }

    /** Sum of the field: a Long for whole-number fields, else a Double. */
    public Number sum(String fieldName) {
        Class<?> leaf = ModelFields.leafType(type, fieldName);
        boolean integral = leaf == Integer.class || leaf == Long.class || leaf == Short.class || leaf == Byte.class;
        long whole = 0;
        double real = 0;
        for (Number n : numbers(fieldName)) {
            whole += n.longValue();
            real += n.doubleValue();
        }
        return integral ? (Number) whole : (Number) real;
    }
}
