/*
 * Declares a cache Key that also turns a Resource into one sized to a given output width and
 * height.
 */
package cache.option;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceTransformation extends Key {
    Resource transform(
            Context appContext,
            Resource resource,
            int outWidth,
            int outHeight);
}
