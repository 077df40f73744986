/*
 * Wraps an access-ordered LinkedHashMap with untyped keys and values, exposing lookup, insertion,
 * removal and the entry set.
 */
package app.util

class AccessOrderedMap {
    private val map: MutableMap<Any, Any>

    constructor(initialCapacity: Int, loadFactor: Float){
        // access order, so iteration runs from least to most recently used
        this.map = LinkedHashMap(initialCapacity, loadFactor, true)
    }

    /**
     * A hit moves the key to the most recently used end of the iteration order.
     */
    operator fun get(key: Any): Any? {
        return this.map[key]
    }

    /**
     * This is a live view: removing through it changes the map.
     */
    fun getEntries(): MutableSet<MutableMap.MutableEntry<Any, Any>> {
        return map.entries
    }

    fun isEmpty(): Boolean {
        return this.map.isEmpty()
    }

    fun put(key: Any, value: Any): Any? {
        return map.put(key, value)
    }

    fun remove(key: Any): Any? {
        return map.remove(key)
    }
}
