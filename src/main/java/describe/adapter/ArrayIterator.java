/*
 * Walks any array, primitive ones included, through java.lang.reflect.Array and returns each
 * element boxed; BaseDescription uses it to list array values.
 */
package describe.adapter;

import java.lang.reflect.Array;
import java.util.Iterator;

/**
 * Adapter to allow iteration over arrays
 */
public class ArrayIterator implements Iterator {
    private int index = 0;
    private final Object array;

    /**
     * A non-array argument is rejected here; a null one fails with NullPointerException on
     * getClass.
     */
    public ArrayIterator(Object array) {
        if (!array.getClass().isArray())
            throw new IllegalArgumentException("not an array");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < Array.getLength(array);
    }

    @Override
    public Object next() {
        return Array.get(array, index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("cannot remove items from an array");
    }
}
