/*
 * Names one option by a non-empty key string and carries a default value plus an updater that
 * writes the option into a MessageDigest. Equality and hash code use the key alone, so two options
 * with the same key count as the same map key in Options even when their values or updaters
 * differ. updateDigest encodes the key once with Key.CHARSET, caches the bytes, and passes them
 * with a caller's value to the updater. ofKey and ofKeyAndValue use a shared updater that adds
 * nothing.
 */
package cache.option;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public final class Option {

    private static final Option.Updater NO_OP_UPDATER =
        new Option.Updater() {
            @Override
            public void update(
                byte[] optionKey, Object value, MessageDigest messageDigest) {
                // Do nothing.
            }
        };
    private final String key;
    private final Object value;
    private final Option.Updater updater;
    private volatile byte[] keyBytes;

    private Option(String key, Object value, Option.Updater updater) {
        // An empty key or a null updater fails here, so every instance has a usable key and
        // updater.
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    public static Option create(String key, Object value, Updater updater) {
        return new Option(key, value, updater);
    }

    private static Option.Updater noOpUpdater() {
        return NO_OP_UPDATER;
    }

    /**
     * Concurrent first calls may each encode the key; they store equal arrays, so either result
     * serves.
     */
    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        return keyBytes;
    }

    public static Option ofKey(String key) {
        return new Option(key,null, noOpUpdater());
    }

    public static Option ofKeyAndValue(String key, Object value) {
        return new Option(key,value, noOpUpdater());
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option other = (Option) o;
            return this.key.equals(other.key);
        }
        return false;
    }

    public void updateDigest(Object value, MessageDigest messageDigest) {
        updater.update(getKeyBytes(), value, messageDigest);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    public interface Updater {
        /**
         * Updates the digest to reflect the given value.
         */
        void update(
            byte[] keyBytes, Object value, MessageDigest messageDigest);
    }
}
