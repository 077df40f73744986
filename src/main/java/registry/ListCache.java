/*
 * Caches lists under keys made of three classes, with the map guarded by its own lock and one
 * spare key reused for lookups.
 */
package registry;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

public class ListCache {
    private final androidx.collection.ArrayMap cache = new androidx.collection.ArrayMap();
    // Key instance reused between lookups
    private final AtomicReference reusableKey = new AtomicReference();

    public List get(Class firstClass, Class secondClass, Class thirdClass) {
        // getAndSet(null) hands the spare key to only one caller; a concurrent caller finds null
        // and allocates its own, so no key is rewritten by two threads at once.
        MultiClassKey key = (MultiClassKey) this.reusableKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(firstClass, secondClass, thirdClass);
        } else {
            key.set(firstClass, secondClass, thirdClass);
        }
        List list;
        synchronized (this.cache) {
            list = (List) this.cache.get(key);
        }
        this.reusableKey.set(key);
        return list;
    }

    public void put(Class firstClass, Class secondClass, Class thirdClass, List list) {
        synchronized (this.cache) {
            // A fresh key is stored because the spare key is rewritten by later lookups and would
            // corrupt this map entry.
            this.cache.put(new MultiClassKey(firstClass, secondClass, thirdClass), list);
        }
    }
}
