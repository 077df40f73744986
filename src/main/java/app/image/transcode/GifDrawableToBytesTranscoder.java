/*
 * Copies a GIF drawable's backing byte buffer into a byte array and wraps it as a bytes resource.
 */
package app.image.transcode;

import com.bumptech.glide.load.engine.Resource;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import cache.option.Options;
import com.bumptech.glide.util.ByteBufferUtil;

public class GifDrawableToBytesTranscoder implements ResourceTranscoder {

    @Override
    public Resource transcode(Resource gifData, Options options) {
        GifDrawable gifDrawable = (GifDrawable) gifData.get();
        // The bytes come from the buffer the GIF was decoded from, not from re-encoding its
        // frames.
        ByteBuffer buffer = gifDrawable.getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(buffer));
    }
}
