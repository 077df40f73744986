/*
 * Declares a decoder: handles reports whether a source fits the options, and decode builds a
 * Resource at a requested size.
 */
package cache.option;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder {
    boolean handles(Object source, Options options) throws IOException;

    Resource decode(Object source, int requestedWidth, int requestedHeight,Options options)
        throws IOException;
}
