package describe.adapter;

import match.description.Describable;
import match.description.Description;

/**
 * Adapter that lets a plain value act as a {@link Describable}; it describes itself
 * with {@link Description#appendValue(Object)}.
 */
public class SelfDescribingValue implements Describable {
    private Object value;
    
    public SelfDescribingValue(Object value) {
        this.value = value;
    }
    
    @Override
    public void describeTo(Description description) {
        description.appendValue(value);
    }
}
