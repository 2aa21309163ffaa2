/*
 * Builds the main activity, draws its whole decor view into an ARGB bitmap of the same size, and
 * writes that bitmap out as a PNG, then prints the absolute path. Native graphics mode is what
 * makes the drawing produce real pixels.
 */
package tordetra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric and writes a picture of its main screen to
 * target/main-screen.png: mvn -B test -Dtest=MainScreenExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenExample {
    @Test
    public void writeScreenshot() throws Exception {
        _MainActivity activity = Robolectric.buildActivity(_MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // setup() has laid out the decor view, so both sizes are above zero; createBitmap throws
        // on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target folder does not exist.
        File out = new File("target/main-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Main screen written to " + out.getAbsolutePath());
    }
}
