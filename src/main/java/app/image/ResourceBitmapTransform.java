/*
 * Wraps each incoming resource through BitmapDrawableResource.obtain using the Resources held from
 * construction, which must be non-null; the options argument is ignored.
 */
package app.image;

import drawable.BitmapDrawableResource;

import util.Preconditions;

import android.content.res.Resources;

import options.Options;

import resource.Resource;

public class ResourceBitmapTransform implements ResourceConverter {

    private final Resources resources;

    public ResourceBitmapTransform(Resources resources) {
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource convert(Resource resource, Options options) {
        return BitmapDrawableResource.obtain(resources, resource);
    }

}
