/*
 * Wraps another iterator so each element comes back as a SelfDescribingValue, which
 * BaseDescription describes as a value; hasNext and remove pass straight to the wrapped iterator.
 */
package describe.adapter;

import match.description.Describable;

import java.util.Iterator;

public class DescribingIterator implements Iterator {
    private Iterator iterator;

    public DescribingIterator(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public Describable next() {
        return new SelfDescribingValue(iterator.next());
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public void remove() {
        iterator.remove();
    }
}
