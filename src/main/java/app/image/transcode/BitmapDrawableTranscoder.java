/*
 * Turns a bitmap resource into a drawable resource bound to the Resources held from construction,
 * through Glide's LazyBitmapDrawableResource.
 */
package app.image.transcode;

import android.content.res.Resources;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.util.Preconditions;

import cache.option.Options;

public class BitmapDrawableTranscoder implements ResourceTranscoder {

    private final Resources resources;

    public BitmapDrawableTranscoder(Resources resources) {
        // checkNotNull throws at construction on null, so the final field is always set when
        // transcode runs.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
