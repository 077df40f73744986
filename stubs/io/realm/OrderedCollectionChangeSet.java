// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// How an ordered collection changed between two notifications: ranges of deleted rows (old
// indexes), inserted rows and modified rows (new indexes). Rows are matched by identity; a row
// that moved against the others counts as deleted and inserted.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class OrderedCollectionChangeSet {

    /** A run of consecutive indexes. */
    public static class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }

        @Override
        public String toString() {
            return "Range{startIndex=" + startIndex + ", length=" + length + "}";
        }
    }

    private final Range[] deletions;
    private final Range[] insertions;
    private final Range[] changes;

    OrderedCollectionChangeSet(Range[] deletions, Range[] insertions, Range[] changes) {
        this.deletions = deletions;
        this.insertions = insertions;
        this.changes = changes;
    }

    public Range[] getDeletionRanges() {
        return deletions.clone();
    }

    public Range[] getInsertionRanges() {
        return insertions.clone();
    }

    public Range[] getChangeRanges() {
        return changes.clone();
    }

    boolean isEmpty() {
        return deletions.length == 0 && insertions.length == 0 && changes.length == 0;
    }

    /**
     * Differences from old to new rows. Rows kept are those found in both lists in the same
     * relative order (matched greedily); a kept row whose fingerprint differs is a change.
     */
    static OrderedCollectionChangeSet between(List<Object> oldRows, List<Object> oldPrints,
                                              List<Object> newRows, List<Object> newPrints) {
        Map<Object, ArrayDeque<Integer>> positions = new IdentityHashMap<>();
        for (int i = 0; i < oldRows.size(); i++) {
            positions.computeIfAbsent(oldRows.get(i), k -> new ArrayDeque<>()).add(i);
        }
        boolean[] kept = new boolean[oldRows.size()];
        List<Integer> inserted = new ArrayList<>();
        List<Integer> changed = new ArrayList<>();
        int last = -1;
        for (int j = 0; j < newRows.size(); j++) {
            ArrayDeque<Integer> candidates = positions.get(newRows.get(j));
            Integer hit = null;
            if (candidates != null) {
                while (!candidates.isEmpty() && candidates.peekFirst() <= last) {
                    candidates.pollFirst();
                }
                hit = candidates.pollFirst();
            }
            if (hit == null) {
                inserted.add(j);
            } else {
                kept[hit] = true;
                last = hit;
                if (!ModelFields.samePrint(oldPrints.get(hit), newPrints.get(j))) {
                    changed.add(j);
                }
            }
        }
        List<Integer> deleted = new ArrayList<>();
        for (int i = 0; i < kept.length; i++) {
            if (!kept[i]) {
                deleted.add(i);
            }
        }
        return new OrderedCollectionChangeSet(ranges(deleted), ranges(inserted), ranges(changed));
    }

    private static Range[] ranges(List<Integer> sortedIndexes) {
        List<Range> out = new ArrayList<>();
        int start = -1;
        int length = 0;
        for (int index : sortedIndexes) {
            if (start >= 0 && index == start + length) {
                length++;
            } else {
                if (start >= 0) {
                    out.add(new Range(start, length));
                }
                start = index;
                length = 1;
            }
        }
        if (start >= 0) {
            out.add(new Range(start, length));
        }
        return out.toArray(new Range[0]);
    }
}
