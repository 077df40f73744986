/*
 * Maps classes to ResourceEncoder instances through a synchronized linear scan of entries in the
 * order they were registered.
 */
package registry;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    private final List encoders = new ArrayList();

    private static final class Entry {
        final ResourceEncoder value;
        private final Class type;

        Entry(Class cls, ResourceEncoder resourceEncoder) {
            this.type = cls;
            this.value = resourceEncoder;
        }

        /**
         * Subclasses match too: an entry for Object answers every request, so registration order
         * decides which encoder wins, and getEncoder returns null when no entry matches.
         */
        boolean handles(Class cls) {
            return this.type.isAssignableFrom(cls);
        }
    }

    public synchronized void register(Class cls, ResourceEncoder resourceEncoder) {
        this.encoders.add(new Entry(cls, resourceEncoder));
    }

    public synchronized ResourceEncoder getEncoder(Class cls) {
        for (Entry entry : (List<Entry>) this.encoders) {
            if (entry.handles(cls)) {
                return entry.value;
            }
        }
        return null;
    }
}
