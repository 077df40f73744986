package registry;

import com.bumptech.glide.load.engine.g_2;
import com.bumptech.glide.load.engine.q_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.image.transcode.UnitTranscoder;
import util.MultiClassKey;

public class LoadPathCache {
    /**
     * Stored when put gets null, so a cached "no load path" can be told apart from an absent
     * entry, which get returns as null.
     */
    private static final q_2 defaultValue = new q_2(Object.class, Object.class, Object.class, Collections.singletonList(new g_2(Object.class, Object.class, Object.class, Collections.EMPTY_LIST, new UnitTranscoder(), null)), null);
    private final androidx.collection.a_2 cache = new androidx.collection.a_2();
    // Key instance reused between lookups
    private final AtomicReference reusableKey = new AtomicReference();

    private MultiClassKey obtainKey(Class firstClass, Class secondClass, Class thirdClass) {
        // Taking the key out leaves the shared slot empty, so a concurrent caller allocates its
        // own key instead of mutating this one.
        MultiClassKey key = (MultiClassKey) this.reusableKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(firstClass, secondClass, thirdClass);
        return key;
    }

    public q_2 get(Class firstClass, Class secondClass, Class thirdClass) {
        MultiClassKey key = obtainKey(firstClass, secondClass, thirdClass);
        q_2 loadPath;
        synchronized (this.cache) {
            loadPath = (q_2) this.cache.get(key);
        }
        // The key is handed back only after the lookup, because the next caller overwrites its
        // classes.
        this.reusableKey.set(key);
        return loadPath;
    }

    public boolean isDefaultValue(q_2 loadPath) {
        return defaultValue.equals(loadPath);
    }

    public void put(Class firstClass, Class secondClass, Class thirdClass, q_2 loadPath) {
        synchronized (this.cache) {
            // A fresh key is stored, never the reused one, whose fields change on later lookups.
            this.cache.put(new MultiClassKey(firstClass, secondClass, thirdClass), loadPath == null ? defaultValue : loadPath);
        }
    }
}
