/*
 * Tests the saved-work screen and the shape backgrounds. setUp clears the static text and empties
 * the TordeTra picture folder before building the main activity, so the saved-work counts start at
 * zero. The first test opens the saved-work screen while the folder is empty, saves one picture
 * through the main activity's save flow, then opens the screen again and expects exactly that
 * file. The second test opens the shape panel and checks that a tapped shape becomes the text
 * block's background.
 */
package tordetra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AppUtils;
import shapes.ShapeFragment;
import tordetra.work._ArtWorkActivity;

@RunWith(RobolectricTestRunner.class)
public class SavedWorkTest {
    private _MainActivity a;

    @Before
    public void setUp() {
        AppUtils.currentText = "";
        File dir = new File(AppUtils.getStoragePath(RuntimeEnvironment.getApplication()) + "TordeTra");
        File[] old = dir.listFiles();
        // listFiles returns null when the folder does not exist yet, so the delete loop runs only
        // on a folder that is there.
        if (old != null) for (File f : old) f.delete();
        a = Robolectric.buildActivity(_MainActivity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tapping cropImageView only records an intent for _ArtWorkActivity; the test builds that
     * activity itself from the recorded intent.
     */
    private _ArtWorkActivity openSavedWork() {
        a.findViewById(R.id.cropImageView).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(_ArtWorkActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(_ArtWorkActivity.class, i).setup().get();
    }

    @Test
    public void savedWorkListsSavedPicture() throws Exception {
        _ArtWorkActivity work = openSavedWork();
        assertEquals(View.VISIBLE, work.findViewById(R.id.emptyText).getVisibility());
        assertEquals(0, ((GridView) work.findViewById(R.id.artWorkGridView)).getAdapter().getCount());

        a.findViewById(R.id.Editext).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_dialog)).setText("Hello");
        d.findViewById(R.id.txt_done).performClick();
        a.findViewById(R.id.save_post).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Saving ends with a toast, so this polls for up to about five seconds, draining the
        // looper, until one appears.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        File[] saved = new File(AppUtils.getStoragePath(a) + "TordeTra").listFiles();
        assertEquals(1, saved.length);

        // A new _ArtWorkActivity is built so the folder is listed again after the save.
        work = openSavedWork();
        assertEquals(View.GONE, work.findViewById(R.id.emptyText).getVisibility());
        GridView grid = work.findViewById(R.id.artWorkGridView);
        assertEquals(1, grid.getAdapter().getCount());
        // The adapter's item is the File itself, and it must equal the one saved file.
        assertEquals(saved[0], grid.getAdapter().getItem(0));
    }

    @Test
    public void tappedShapeBecomesTextBackground() {
        a.findViewById(R.id.btn_shape).performClick();
        idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ShapeFragment);
        GridView grid = a.findViewById(R.id.shapeGridView);
        // Clicks position 1 with its own child view and item id, the same way a tap would.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        View text = a.findViewById(R.id.editTextBlock);
        // The adapter's item id for a shape is the drawable resource that ends up as the text
        // block's background.
        assertEquals(grid.getAdapter().getItemId(1), shadowOf(text.getBackground()).getCreatedFromResId());
    }
}
