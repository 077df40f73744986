/*
 * Keeps Encoder entries keyed by class in registration order and answers a lookup with the first
 * entry whose class equals or is a supertype of the requested class, or null when none does.
 * Because the scan stops at the first hit, an earlier broad type such as Object shadows later,
 * more specific registrations.
 */
package registry;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

public class DecoderRegistry {
    private final List decoders = new ArrayList();

    private static final class Entry {
        final Encoder value;
        private final Class type;

        Entry(Class cls, Encoder encoder) {
            this.type = cls;
            this.value = encoder;
        }

        boolean handles(Class cls) {
            return this.type.isAssignableFrom(cls);
        }
    }

    public synchronized void register(Class cls, Encoder encoder) {
        this.decoders.add(new Entry(cls, encoder));
    }

    public synchronized Encoder getDecoder(Class cls) {
        int size = this.decoders.size();
        for (int i = 0; i < size; i++) {
            Entry entry = (Entry) this.decoders.get(i);
            if (entry.handles(cls)) {
                return entry.value;
            }
        }
        return null;
    }
}
