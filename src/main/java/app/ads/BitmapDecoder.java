/*
 * Decodes the image behind a content Uri at reduced size in two passes. A first pass reads only
 * the dimensions, a sample factor is derived from them and the requested size, and a second pass
 * on a fresh stream decodes the pixels with that factor.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public abstract class BitmapDecoder {

    // Decode bitmap from uri
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int requestedWidth, int requestedHeight){

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = null;

        try {
            inputStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e){
            //NOP
        }

        // With inJustDecodeBounds set, this fills outWidth and outHeight without allocating
        // pixels; it consumes the stream, hence the second open below.
        BitmapFactory.decodeStream(inputStream, null, options);
        closeStream(inputStream);
        options.inSampleSize = calculateInSampleSize(options, requestedWidth, requestedHeight);
        options.inJustDecodeBounds = false;

        InputStream secondInputStream = null;
        try {
            secondInputStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e){
            //NOP
        }

        Bitmap bitmap = BitmapFactory.decodeStream(secondInputStream, null, options);
        closeStream(secondInputStream);
        return bitmap;
    }

    // Close a stream; one that failed to open is null
    public static void closeStream(Closeable stream){
        if(stream == null) return;
        try {
            stream.close();
        } catch (IOException e){
            //NOP
        }
    }

    //Calculate inSampleSize
    private static int calculateInSampleSize(BitmapFactory.Options options, int requestedWidth, int requestedHeight){

        int originalHeight = options.outHeight;
        int originalWidth = options.outWidth;
        int inSampleSize = 1;

        if(originalHeight > requestedHeight || originalWidth > requestedWidth){
            // Example: a 4000x3000 image requested at 1000x1000 gives min(round(3000/1000),
            // round(4000/1000)) = min(3, 4) = 3.
            inSampleSize = Math.min(Math.round((float)originalHeight / (float)requestedHeight), Math.round((float)originalWidth / (float)requestedWidth));
        }

        return inSampleSize;
    }
}
