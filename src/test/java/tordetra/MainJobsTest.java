/*
 * Robolectric tests that drive the main editing activity through its real views and dialogs:
 * entering text in the editor dialog, dragging the text block, saving and sharing the rendered
 * art, and the back button across the exit dialog and the fragment panels. setUp clears the static
 * text and cropped-photo flags in AppUtils and then builds a fresh activity, so one test's values
 * cannot carry into the next. The private helpers wrap the repeated gestures, and idle drains work
 * queued on the main looper. Saving runs past the click, so the save test polls the looper until a
 * toast appears. Native graphics mode lets the saved or shared PNG be decoded and its pixels
 * checked.
 */
package tordetra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ads.AppUtils;
import app.editor.fragments.MenuFragment;
import app.editor.fragments.RotationFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainJobsTest {
    /**
     * Activity under test; setUp replaces it before every test.
     */
    private _MainActivity a;

    @Before
    public void setUp() {
        AppUtils.currentText = "";
        AppUtils.useCroppedPhoto = false;
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and have real positions and sizes.
        a = Robolectric.buildActivity(_MainActivity.class).setup().get();
    }

    private void idle() {
        // Runs every task waiting on the paused main looper, such as posted fragment transactions;
        // without it those tasks stay pending and the assertions see the old state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the Editext view to open the text dialog, then clicks the given button (done or
     * cancel). A null text keeps whatever the dialog already holds. The dialog is returned so a
     * caller can check whether it closed.
     */
    private Dialog editor(String text, int button) {
        a.findViewById(R.id.Editext).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        if (text != null) ((EditText) d.findViewById(R.id.et_dialog)).setText(text);
        d.findViewById(button).performClick();
        return d;
    }

    /**
     * Clicks a button that asks for confirmation, presses the positive button of the newest
     * AlertDialog, then drains the looper so work queued by that choice runs.
     */
    private void yes(int button) {
        a.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String styled() {
        return ((TextView) a.findViewById(R.id.editTextBlock)).getText().toString();
    }

    /**
     * Registers an activity in the shadow package manager that accepts ACTION_SEND for any MIME
     * type, so a share intent resolves to at least one target.
     */
    private void sendResolver() throws Exception {
        IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataType("*/*");
        ComponentName c = new ComponentName("some.app", "some.app.Share");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(c, f);
    }

    // The picture shows art_container: its size, the white background and the dark text.
    private void assertPictures(Bitmap b) {
        // The scan below treats t's getX and getY, which are offsets inside its parent, as pixel
        // coordinates in the bitmap.
        View box = a.findViewById(R.id.art_container), t = a.findViewById(R.id.editTextBlock);
        assertEquals(box.getWidth(), b.getWidth());
        assertEquals(box.getHeight(), b.getHeight());
        // Only the red channel is read; pixel (2, 2) lies in the corner, where a red value above
        // 240 stands for the light background.
        assertTrue(Color.red(b.getPixel(2, 2)) > 240);
        int min = 255;
        // Walks one row across the text block at half its height; min starts at 255, so it drops
        // below 100 only if some pixel on that row is dark.
        for (int x = (int) t.getX(); x < t.getX() + t.getWidth(); x++)
            min = Math.min(min, Color.red(b.getPixel(x, (int) (t.getY() + t.getHeight() / 2))));
        assertTrue(min < 100);
    }

    /**
     * Done commits the text to both the view and AppUtils.currentText, cancel leaves both
     * unchanged, and done with empty text shows the placeholder while currentText becomes empty.
     */
    @Test
    public void writeText() throws Exception {
        Dialog d = editor("Hello", R.id.txt_done);
        assertFalse(d.isShowing());
        assertEquals("Hello", styled());
        assertEquals("Hello", AppUtils.currentText);

        editor("Other", R.id.txt_cancel);
        assertEquals("Hello", styled());
        assertEquals("Hello", AppUtils.currentText);

        editor("", R.id.txt_done);
        assertEquals("Write Text Here", styled());
        assertEquals("", AppUtils.currentText);
    }

    /**
     * The touch goes down 5 px inside the view and moves by (40, 30); the view must move by the
     * same (40, 30), so the point where it was grabbed stays under the finger. The 0.5 tolerance
     * absorbs float rounding.
     */
    @Test
    public void dragMovesText() {
        View t = a.findViewById(R.id.editTextBlock);
        float x = t.getX(), y = t.getY();
        t.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + 5, y + 5, 0));
        t.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 45, y + 35, 0));
        assertEquals(x + 40, t.getX(), 0.5);
        assertEquals(y + 30, t.getY(), 0.5);
    }

    @Test
    public void saveWritesPicture() throws Exception {
        editor("Hey", R.id.txt_done);
        yes(R.id.save_post);
        // Up to 500 rounds of 10 ms, about five seconds, each draining the looper, until the toast
        // that ends the save is shown.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // The folder must hold exactly one file, so the name, the toast text and the pixels are
        // all checked on the picture this test saved.
        File[] files = new File(AppUtils.getStoragePath(a) + "TordeTra").listFiles();
        assertEquals(1, files.length);
        String name = files[0].getName();
        // The name is passed as the failure message, so a mismatch shows the real file name.
        assertTrue(name, name.matches("fancyart_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.png"));
        assertEquals(a.getString(R.string.img_is_save) + name, ShadowToast.getTextOfLatestToast());
        assertPictures(BitmapFactory.decodeStream(new java.io.FileInputStream(files[0])));
    }

    /**
     * Two characters of text are refused: save shows the toast and creates no TordeTra folder, and
     * share shows the same toast and starts no activity.
     */
    @Test
    public void saveAndShareNeedThreeCharacters() {
        editor("ab", R.id.txt_done);
        yes(R.id.save_post);
        assertEquals("Create your art first", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(AppUtils.getStoragePath(a) + "TordeTra").exists());
        // Clears the first toast so the next assertion can only pass on a toast raised by the
        // share click.
        ShadowToast.reset();
        a.findViewById(R.id.share_image).performClick();
        assertEquals("Create your art first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Sharing confirmed text starts a chooser that wraps ACTION_SEND, and the EXTRA_STREAM URI
     * opens through the content resolver to the same picture as a save.
     */
    @Test
    public void shareStreamsPicture() throws Exception {
        sendResolver();
        editor("Hey", R.id.txt_done);
        yes(R.id.share_image);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertPictures(BitmapFactory.decodeStream(a.getContentResolver().openInputStream(uri)));

        // With storage mounted the picture goes through the gallery; here its write fails.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The stream is registered for the media image URI ending in 1. write accepts every byte
        // and only close throws, so the failure comes as the picture is finished.
        shadowOf(a.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), new OutputStream() {
                    public void write(int b) {}
                    public void close() throws IOException { throw new IOException("disk full"); }
                });
        yes(R.id.share_image);
        // After the failed write no chooser is started, and the toast text begins with "Image is
        // not shared".
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image is not shared"));
    }

    @Test
    public void backShowsExitDialogFromMenuAndMenuFromPanel() throws Exception {
        // Makes the share link in the exit dialog resolve to a target, so a chooser is started.
        sendResolver();
        // Paired by index: the first back press clicks im_borac_banner and expects a market link
        // to this app's own package; the second clicks im_exit_rate and expects only the market
        // details prefix.
        String[] market = {"market://details?id=" + a.getPackageName(), "market://details?id="};
        int[] links = {R.id.im_borac_banner, R.id.im_exit_rate};
        for (int i = 0; i < 2; i++) {
            a.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(links[i]).performClick();
            Intent view = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString().startsWith(market[i]));
        }
        // A third back press shows the dialog again; its share button sends text that holds this
        // package's details link.
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.im_exit_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + a.getPackageName()));

        // Opening the rotation panel swaps the container fragment; idle lets the transaction
        // commit before the check.
        a.findViewById(R.id.btn_text_rotation).performClick();
        idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof RotationFragment);
        // Back from a panel restores MenuFragment and does not finish the activity.
        a.onBackPressed();
        idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MenuFragment);
        assertFalse(a.isFinishing());

        // Back from the menu shows the exit dialog, and its im_exit button finishes the activity.
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.im_exit).performClick();
        assertTrue(a.isFinishing());
    }
}
