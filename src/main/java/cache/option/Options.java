package cache.option;

import java.security.MessageDigest;

public final class Options implements CacheKey{
    private final androidx.collection.a_2<Option, Object> values = new util.CachedHashCodeArrayMap<>();

    private static void updateOption(Option option, Object value,
                                     MessageDigest messageDigest) {
        option.updateDigest(value, messageDigest);
    }

    /**
     * Each entry feeds the digest through its option's own updater, so options without an updater
     * add nothing.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option key = values.f(i);
            Object value = values.k(i);
            updateOption(key, value, messageDigest);
        }
    }

    /**
     * Falls back to the option's default only when the option is absent. An explicitly stored null
     * is returned as null.
     */
    public Object get(Option option) {
        return values.containsKey(option) ? values.get(option) : option.getValue();
    }

    public void putAll(Options other){
        values.g(other.values);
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
