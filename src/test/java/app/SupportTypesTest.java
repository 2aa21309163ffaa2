/*
 * Robolectric tests for the image converters and the random platform, run with native graphics so
 * bitmaps really compress and decode. They check that BitmapEncoder produces decodable bytes of
 * the right size and recycles its input. They check that ResourceBitmapTransform wraps the very
 * bitmap and rejects nulls. They also check that random numbers vary while each thread keeps one
 * Random.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.image.BitmapEncoder;
import app.image.ResourceBitmapTransform;
import app.random.DefaultRandomSource;
import app.random.Platform;
import resource.Resource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupportTypesTest {

    /**
     * A bare Resource whose recycle() recycles the bitmap, so isRecycled() shows whether a
     * converter released its input.
     */
    private static Resource bitmapResource(Bitmap bitmap) {
        return new Resource() {
            @Override
            public Object get() {
                return bitmap;
            }

            @Override
            public void recycle() {
                bitmap.recycle();
            }
        };
    }

    @Test
    public void bitmapEncoderCompressesToDecodableBytesAndRecyclesTheSource() {
        for (Bitmap.CompressFormat format : new Bitmap.CompressFormat[]{Bitmap.CompressFormat.PNG, Bitmap.CompressFormat.JPEG}) {
            Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
            // Options are passed as null; the encoder is exercised without any.
            byte[] bytes = (byte[]) new BitmapEncoder(format, 90).convert(bitmapResource(bitmap), null).get();
            Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Both PNG and JPEG must round-trip to the original 30 by 20 size.
            assertEquals(30, decoded.getWidth());
            assertEquals(20, decoded.getHeight());
            assertTrue(bitmap.isRecycled());
        }
        // The default encoder writes JPEG, which starts with the SOI marker.
        byte[] jpeg = (byte[]) new BitmapEncoder().convert(bitmapResource(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), null).get();
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void resourceBitmapTransformWrapsTheBitmapAndRefusesNulls() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        Resource drawable = new ResourceBitmapTransform(resources).convert(bitmapResource(bitmap), null);
        // assertSame: the drawable holds the source bitmap itself, not a copy.
        assertSame(bitmap, ((BitmapDrawable) drawable.get()).getBitmap());
        drawable.recycle();
        // Recycling the drawable resource must reach the source bitmap.
        assertTrue(bitmap.isRecycled());

        // A null Resources in the constructor and a null input to convert must each throw
        // NullPointerException.
        try {
            new ResourceBitmapTransform(null);
            fail("null Resources accepted");
        } catch (NullPointerException expected) {
        }
        try {
            new ResourceBitmapTransform(resources).convert(null, null);
            fail("null Resource accepted");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void platformGivesVaryingNumbersFromOneRandomPerThread() throws Exception {
        Set<Integer> numbers = new HashSet<>();
        for (int i = 0; i < 20; i++) numbers.add(Platform.DEFAULT.compute());
        // Twenty draws from the default platform; more than one distinct value shows the numbers
        // are not constant.
        assertTrue(numbers.size() > 1);

        DefaultRandomSource source = new DefaultRandomSource();
        Random mine = source.createRandom();
        // The same thread gets the same Random back, while a second thread gets its own instance.
        assertSame(mine, source.createRandom());
        Random[] other = new Random[1];
        // The one-element array carries the other thread's result out of the lambda, and join()
        // makes that write visible before the check.
        Thread thread = new Thread(() -> other[0] = source.createRandom());
        thread.start();
        thread.join();
        assertNotSame(mine, other[0]);
    }
}
