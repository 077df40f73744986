/*
 * Identity transcoder that returns its input resource unchanged, shared through one static
 * instance.
 */
package app.image.transcode;

import com.bumptech.glide.load.engine.Resource;

import cache.option.Options;

public class UnitTranscoder implements ResourceTranscoder {

    private static final UnitTranscoder instance = new UnitTranscoder();

    public static ResourceTranscoder getInstance() {
        return instance;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        return toTranscode;
    }
}
