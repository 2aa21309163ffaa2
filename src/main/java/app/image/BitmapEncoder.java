/*
 * Turns a resource holding a Bitmap into a BytesResource of that bitmap compressed with a fixed
 * format and quality, JPEG at 100 by default, recycling the input resource once its pixels are
 * written out.
 */
package app.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import bytes.BytesResource;

import options.Options;

import resource.Resource;

public class BitmapEncoder implements ResourceConverter {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapEncoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapEncoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public Resource convert(Resource resource, Options options) {
        Bitmap bitmap = (Bitmap) resource.get();

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(this.format, this.quality, outputStream);
        // Recycling comes only after compress has finished reading the bitmap into the stream;
        // nothing here touches the input resource afterwards.
        resource.recycle();  // Free resources

        // Convert compressed bitmap to byte array
        byte[] compressedData = outputStream.toByteArray();

        return new BytesResource(compressedData);
    }
}
