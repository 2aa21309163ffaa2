/*
 * Wraps a Resource that holds a Bitmap so it can be used as a drawable. obtain rejects a null
 * inner resource, get() builds the drawable around the inner bitmap with the given Resources, and
 * recycle() passes straight to the inner resource.
 */
package drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import resource.Resource;

import util.Preconditions;

/**
 * Wraps a Bitmap resource; get() returns a new BitmapDrawable of the bitmap each time.
 */
public class BitmapDrawableResource implements Resource {
    private final Resources resources;
    private final Resource bitmapResource;

    private BitmapDrawableResource(Resources resources, Resource bitmapResource) {
        this.resources = resources;
        this.bitmapResource = bitmapResource;
    }

    public static BitmapDrawableResource obtain(Resources resources, Resource bitmapResource) {
        return new BitmapDrawableResource(resources, Preconditions.checkNotNull(bitmapResource));
    }

    @Override
    public Object get() {
        // The inner value must be a Bitmap, or this cast throws ClassCastException.
        return new BitmapDrawable(resources, (Bitmap) bitmapResource.get());
    }

    @Override
    public void recycle() {
        // Releases the wrapped bitmap resource.
        bitmapResource.recycle();
    }
}
