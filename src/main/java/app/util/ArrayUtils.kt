/*
 * Shared empty arrays, binary searches over an array's used prefix, and helpers that round array
 * sizes up.
 */
package app.util

internal object ArrayUtils {
    @JvmField
    val EMPTY_INTS = IntArray(0)
    @JvmField
    val EMPTY_LONGS = LongArray(0)
    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    /** Binary search over the first [size] elements; returns the index or the inverted insertion point. */
    fun binarySearchInts(array: IntArray, size: Int, value: Int): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midVal = array[mid]
            if (midVal < value) lo = mid + 1
            else if (midVal > value) hi = mid - 1
            else return mid
        }
        // Searching 6 in 2, 5, 9 ends with lo 2 and returns -3, so inv() of the result gives the
        // insertion point.
        return lo.inv()
    }

    /** Binary search over the first [size] elements; returns the index or the inverted insertion point. */
    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midVal = array[mid]
            if (midVal < value) lo = mid + 1
            else if (midVal > value) hi = mid - 1
            else return mid
        }
        return lo.inv()
    }

    fun equalContents(o1: Any?, o2: Any?): Boolean =
        o1 == o2

    fun idealByteArraySize(needed: Int): Int {
        for (i in 4..31) {
            // Targets are 2^i minus 12 bytes, giving 4, 20, 52, 116 and so on, and the first
            // target that fits is returned.
            val target = (1 shl i) - 12
            if (needed <= target) {
                return target
            }
        }
        return needed
    }

    fun idealIntArraySize(needed: Int): Int =
        idealByteArraySize(needed * 4) / 4

    fun idealLongArraySize(needed: Int): Int =
        idealByteArraySize(needed * 8) / 8
}
