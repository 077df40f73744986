/*
 * Stores values per Option and acts as a cache Key. updateDiskCacheKey goes through the entries in
 * the map's index order and hands each option its stored value and the digest, so only options
 * given a value here affect the key. set and putAll replace any entry whose option has the same
 * key string.
 */
package cache.option;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class Options implements Key{
    private final androidx.collection.ArrayMap<Option, Object> values = new com.bumptech.glide.util.CachedHashCodeArrayMap<>();

    private static void updateOption(Option option, Object value,
                                     MessageDigest messageDigest) {
        option.updateDigest(value, messageDigest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option key = values.keyAt(i);
            Object value = values.valueAt(i);
            updateOption(key, value, messageDigest);
        }
    }

    public Object get(Option option) {
        // containsKey comes first so that a null stored on purpose is returned instead of the
        // option's default.
        return values.containsKey(option) ? values.get(option) : option.getValue();
    }

    public void putAll(Options other){
        values.putAll((androidx.collection.SimpleArrayMap<Option, Object>) other.values);
    }

    public Options set(Option option, Object value) {
        values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
