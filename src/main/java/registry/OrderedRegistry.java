/*
 * Stores ResourceDecoder entries in named buckets and returns matches in bucket order, then
 * registration order within a bucket. keys holds that bucket order: a name is appended on its
 * first registration and reorderKeys can move names to the front. Both queries walk the same
 * order; one collects decoders, the other the distinct resource classes of matching entries.
 */
package registry;

import cache.option.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderedRegistry {
    private final Map buckets = new HashMap();
    private final List keys = new ArrayList();

    private static class Entry {
        private final Class dataClass;
        final Class resourceClass;
        final ResourceDecoder value;

        public Entry(Class dataClass, Class resourceClass, ResourceDecoder resourceDecoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.value = resourceDecoder;
        }

        /**
         * The data side accepts subclasses of the registered data class; the resource side needs
         * the registered resource class to be a subtype of the requested one. Example: an
         * InputStream-to-Bitmap entry matches a FileInputStream-to-Object request.
         */
        public boolean matches(Class dataType, Class resourceType) {
            return this.dataClass.isAssignableFrom(dataType) && resourceType.isAssignableFrom(this.resourceClass);
        }
    }

    private synchronized List bucketFor(String bucket) {
        // The contains check keeps each bucket name in keys once, however often it is registered.
        if (!this.keys.contains(bucket)) {
            this.keys.add(bucket);
        }
        List list = (List) this.buckets.get(bucket);
        if (list != null) {
            return list;
        }
        List newBucket = new ArrayList();
        this.buckets.put(bucket, newBucket);
        return newBucket;
    }

    public synchronized void register(String bucket, ResourceDecoder resourceDecoder, Class dataType, Class resourceType) {
        bucketFor(bucket).add(new Entry(dataType, resourceType, resourceDecoder));
    }

    public synchronized List getEntries(Class dataType, Class resourceType) {
        List decoders = new ArrayList();
        for (String bucket : (List<String>) this.keys) {
            List list = (List) this.buckets.get(bucket);
            if (list != null) {
                for (Entry entry : (List<Entry>) list) {
                    if (entry.matches(dataType, resourceType)) {
                        decoders.add(entry.value);
                    }
                }
            }
        }
        return decoders;
    }

    public synchronized List getUniqueValues(Class dataType, Class resourceType) {
        List resourceClasses = new ArrayList();
        for (String bucket : (List<String>) this.keys) {
            List list = (List) this.buckets.get(bucket);
            if (list != null) {
                for (Entry entry : (List<Entry>) list) {
                    if (entry.matches(dataType, resourceType) && !resourceClasses.contains(entry.resourceClass)) {
                        resourceClasses.add(entry.resourceClass);
                    }
                }
            }
        }
        return resourceClasses;
    }

    /**
     * Given names come first in their given order, then previously known names missing from the
     * list keep their old relative order. Example: keys a, b, c with list c, x give c, x, a, b; a
     * name such as x without a bucket is skipped by both queries.
     */
    public synchronized void reorderKeys(List list) {
        List previousKeys = new ArrayList(this.keys);
        this.keys.clear();
        for (String key : (List<String>) list) {
            this.keys.add(key);
        }
        for (String key : (List<String>) previousKeys) {
            if (!list.contains(key)) {
                this.keys.add(key);
            }
        }
    }
}
