/*
 * Caches LoadPath objects under three-class keys, reusing one spare key for lookups in the same
 * way as ListCache. A null put is stored as the shared defaultValue, so a caller can tell a
 * recorded absence from a key never put.
 */
package registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

public class LoadPathCache {
    /**
     * Sentinel built from Object classes with an empty decoder list. Example: put(A, B, C, null)
     * makes get(A, B, C) return this object and isDefaultValue true, while get on a triple never
     * put returns null.
     */
    private static final LoadPath defaultValue = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.EMPTY_LIST, new UnitTranscoder(), null)), null);
    private final androidx.collection.ArrayMap cache = new androidx.collection.ArrayMap();
    // Key instance reused between lookups
    private final AtomicReference reusableKey = new AtomicReference();

    private MultiClassKey obtainKey(Class firstClass, Class secondClass, Class thirdClass) {
        MultiClassKey key = (MultiClassKey) this.reusableKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(firstClass, secondClass, thirdClass);
        return key;
    }

    public LoadPath get(Class firstClass, Class secondClass, Class thirdClass) {
        MultiClassKey key = obtainKey(firstClass, secondClass, thirdClass);
        LoadPath loadPath;
        synchronized (this.cache) {
            loadPath = (LoadPath) this.cache.get(key);
        }
        // The key goes back for reuse only after the map lookup finishes, because the map compares
        // against it during get.
        this.reusableKey.set(key);
        return loadPath;
    }

    public boolean isDefaultValue(LoadPath loadPath) {
        return defaultValue.equals(loadPath);
    }

    public void put(Class firstClass, Class secondClass, Class thirdClass, LoadPath loadPath) {
        synchronized (this.cache) {
            this.cache.put(new MultiClassKey(firstClass, secondClass, thirdClass), loadPath == null ? defaultValue : loadPath);
        }
    }
}
