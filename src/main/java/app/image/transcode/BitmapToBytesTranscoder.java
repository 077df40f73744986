/*
 * Compresses a bitmap resource into an in-memory byte array resource with a fixed format and
 * quality, then recycles the source resource.
 */
package app.image.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import cache.option.Options;

public class BitmapToBytesTranscoder implements ResourceTranscoder {

    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapToBytesTranscoder() {
        // Default: JPEG at quality 100.
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapToBytesTranscoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        Bitmap bitmap = (Bitmap) toTranscode.get();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(format, quality, bos);

        // Recycled only after compress has read the bitmap, and the returned BytesResource does
        // not depend on it.
        toTranscode.recycle();

        return new BytesResource(bos.toByteArray());
    }
}
