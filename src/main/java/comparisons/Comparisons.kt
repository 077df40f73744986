/*
 * Provides null-tolerant value comparison and a typed natural-order comparator.
 */
package comparisons

/**
 * Identical references, two nulls included, compare as 0, and null sorts first.
 */
internal fun compareValues(a: Comparable<*>?, b: Comparable<*>?): Int {
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any?>).compareTo(b)
}

@Suppress("UNCHECKED_CAST")
internal fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
