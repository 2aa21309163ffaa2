package app.image;

import options.Options;

import resource.Resource;

/**
 * Turns one resource into another, for example a Bitmap into compressed bytes.
 */
public interface ResourceConverter {
    Resource convert(Resource resource, Options options);
}
