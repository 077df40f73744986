/*
 * Routes a drawable resource by its runtime type: a BitmapDrawable's bitmap is rewrapped and sent
 * to the bitmap transcoder, while a GifDrawable resource goes unchanged to the drawable
 * transcoder.
 */
package app.image.transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import cache.option.Options;

public final class DrawableTranscoder implements ResourceTranscoder {

    private final BitmapPool bitmapPool;
    private final ResourceTranscoder bitmapTranscoder;
    private final ResourceTranscoder drawableTranscoder;

    public DrawableTranscoder(BitmapPool bitmapPool, ResourceTranscoder bitmapTranscoder,
                              ResourceTranscoder drawableTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.drawableTranscoder = drawableTranscoder;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        Drawable drawable = (Drawable) toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // Wraps the drawable's bitmap together with the pool, so recycling the new resource
            // hands the bitmap back to the pool.
            Resource bitmapResource =
                    BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
            return bitmapTranscoder.transcode(bitmapResource, options);
        } else if (drawable instanceof GifDrawable) {
            return drawableTranscoder.transcode(passthrough(toTranscode), options);
        }

        // Any other Drawable type, such as a ColorDrawable, yields null instead of a resource.
        return null;
    }

    /**
     * Returns its argument as is.
     */
    private static Resource passthrough(Resource resource) {
        return resource;
    }
}
