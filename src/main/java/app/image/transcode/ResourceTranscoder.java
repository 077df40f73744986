/*
 * Contract for converting one Glide resource into another, given load options.
 */
package app.image.transcode;

import com.bumptech.glide.load.engine.Resource;

import cache.option.Options;

public interface ResourceTranscoder {

    Resource transcode(Resource resource, Options options);

}
