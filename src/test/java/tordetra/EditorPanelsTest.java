/*
 * Robolectric tests that drive the editor panels of _MainActivity through clicks, seek-bar
 * progress and touches, then read the results off the styled text view or the art container.
 * AppUtils and RotationFragment keep editor state in static fields that outlive an activity. reset
 * therefore restores those fields before each test and only then starts the activity. Every helper
 * drains the main looper after acting, so fragment changes and listeners have run before any
 * assertion.
 */
package tordetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.ads.AppUtils;
import app.editor.fragments.RotationFragment;
import tordetra.colorlib._ColorPickerView;
import tordetra.utils._StyleTextView;

@RunWith(RobolectricTestRunner.class)
public class EditorPanelsTest {
    /**
     * These are the colours the picker gives at the spots touched. The centre is hue 180 at full
     * saturation and brightness, which is cyan. The middle of the left edge is hue 0, which is
     * red. The top row has zero saturation, which is white.
     */
    private static final int CYAN = 0xFF00FFFF, RED = 0xFFFF0000, WHITE = 0xFFFFFFFF;
    private _MainActivity act;
    private _StyleTextView text;

    @Before
    public void reset() throws Exception {
        AppUtils.typeface = null;
        AppUtils.currentText = "";
        // These static values survive from test to test in the same process, so each is put back
        // to a fixed start.
        AppUtils.wordSpacing = AppUtils.lineSpacing = AppUtils.textBackgroundColor = AppUtils.strokeWidth = 0;
        AppUtils.shadowRadius = 1;
        AppUtils.shadowDx = 2;
        AppUtils.shadowDy = 3;
        AppUtils.textSize = 30;
        AppUtils.textColor = AppUtils.strokeColor = AppUtils.shadowColor = Color.BLACK;
        AppUtils.useCroppedPhoto = false;
        // The rotation panel keeps its angles in private static fields; reflection zeroes them so
        // one test's angles do not reopen in another.
        for (String name : new String[]{"rotationX", "rotationY", "rotationZ"}) {
            Field f = RotationFragment.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setInt(null, 0);
        }
        act = start();
        text = act.findViewById(R.id.editTextBlock);
    }

    private static _MainActivity start() {
        _MainActivity a = Robolectric.buildActivity(_MainActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        // performClick returns true only when a click listener ran, so an unwired button fails
        // here.
        assertTrue(act.findViewById(id).performClick());
        idle();
    }

    private void back() {
        act.onBackPressed();
        idle();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The event comes from a pool, so it is recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Touches the open colour picker at the given fraction of its size. */
    private void pick(_MainActivity a, float fx, float fy) {
        _ColorPickerView picker = a.findViewById(R.id.cpv_color_picker_view);
        // The picker must be laid out first. Its touch handler divides by width and height, so x =
        // width * fx maps back to fx.
        assertTrue(picker.getWidth() > 0 && picker.getHeight() > 0);
        // ACTION_DOWN picks the colour; ACTION_UP ends the gesture without changing it.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() * fx, picker.getHeight() * fy);
        touch(picker, MotionEvent.ACTION_UP, picker.getWidth() * fx, picker.getHeight() * fy);
        idle();
    }

    private void seek(int id, int progress) {
        ((SeekBar) act.findViewById(id)).setProgress(progress);
        idle();
    }

    private float sp(float v) {
        // Converts sp to pixels, the unit getTextSize returns.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, act.getResources().getDisplayMetrics());
    }

    private int style() {
        Typeface tf = text.getTypeface();
        return tf == null ? Typeface.NORMAL : tf.getStyle();
    }

    @Test
    public void textColourIsPickedAndReopenedFromSavedColour() {
        click(R.id.btn_text_color);
        pick(act, 0.5f, 0.5f);
        assertEquals(CYAN, text.getCurrentTextColor());
        back();
        assertTrue(act.findViewById(R.id.btn_text_color) != null);

        // A fresh screen shows black text until the text-colour panel restores the saved colour.
        act = start();
        text = act.findViewById(R.id.editTextBlock);
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        click(R.id.btn_text_color);
        assertEquals(CYAN, ((_ColorPickerView) act.findViewById(R.id.cpv_color_picker_view)).getColor());
        assertEquals(CYAN, text.getCurrentTextColor());
    }

    @Test
    public void colourPanelKeepsItsJobWhenScreenIsRecreated() {
        ActivityController<_MainActivity> c = Robolectric.buildActivity(_MainActivity.class).setup();
        act = c.get();
        click(R.id.btn_text_color);
        // The pick goes to the recreated activity's picker and must colour the recreated text
        // view.
        act = c.recreate().get();
        idle();
        text = act.findViewById(R.id.editTextBlock);
        pick(act, 0.5f, 0.5f);
        assertEquals(CYAN, text.getCurrentTextColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textStyleBarsAndColourButtonsStyleTheText() {
        click(R.id.btn_text_style);
        seek(R.id.seekbar_text_size, 25);
        // Progress 25 is expected to give 45 sp, which is 20 above the progress.
        assertEquals(sp(45), text.getTextSize(), 0.01f);
        seek(R.id.seekbar_text_shadow_x, 5);
        seek(R.id.seekbar_text_shadow_y, 7);
        seek(R.id.seekbar_text_shadow_radius, 4);
        // The shadow bars map one to one to dx, dy and radius.
        assertEquals(5f, text.getShadowDx(), 0f);
        assertEquals(7f, text.getShadowDy(), 0f);
        assertEquals(4f, text.getShadowRadius(), 0f);

        click(R.id.color_choose_stroke);
        pick(act, 0f, 0.5f);
        back();
        // The red stroke colour is set while reset's stroke width of 0 still holds, and
        // _StyleTextView draws no outline at that width. Width 8 then makes the red outline
        // appear.
        assertEquals(0, redPixels());
        seek(R.id.seekbar_text_stroke, 8);
        assertTrue(redPixels() > 20);

        click(R.id.color_choose_shadow);
        pick(act, 0.5f, 0.5f);
        assertEquals(CYAN, text.getShadowColor());
        // Changing the shadow colour keeps the earlier offset and radius.
        assertEquals(5f, text.getShadowDx(), 0f);
        assertEquals(4f, text.getShadowRadius(), 0f);
        back();

        click(R.id.color_choose_background);
        // The top middle of the picker is white.
        pick(act, 0.5f, 0f);
        assertEquals(WHITE, ((ColorDrawable) text.getBackground()).getColor());
    }

    /** Pixels of the drawn text that are clearly red: only the red outline can make them. */
    private int redPixels() {
        // Drawing into an offscreen bitmap needs the native graphics mode set on the calling test.
        Bitmap b = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(b));
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++) {
                int p = b.getPixel(x, y);
                // A pixel counts only if it is near-opaque, strongly red and weak in green and
                // blue, so the black fill is left out.
                if (Color.alpha(p) > 200 && Color.red(p) > 120 && Color.green(p) < 60 && Color.blue(p) < 60) n++;
            }
        return n;
    }

    @Test
    public void textStyle2ButtonsAndBarsStyleTheText() {
        click(R.id.btn_text_style_2);
        click(R.id.bold_button);
        assertEquals(Typeface.BOLD, style());
        click(R.id.italic_button);
        assertEquals(Typeface.ITALIC, style());
        click(R.id.strike_out_button);
        assertEquals(Typeface.BOLD_ITALIC, style());
        click(R.id.underline_button);
        // Underline is a paint flag, separate from the typeface style, and a second click clears
        // it.
        assertTrue((text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(Typeface.BOLD_ITALIC, style());
        click(R.id.underline_button);
        assertEquals(0, text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        click(R.id.strike_out_button);
        assertEquals(Typeface.NORMAL, style());

        click(R.id.left_button);
        // Left and right are checked on the horizontal bits only. Centre sets both axes, so the
        // whole gravity equals CENTER.
        assertEquals(Gravity.LEFT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        click(R.id.right_button);
        assertEquals(Gravity.RIGHT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        click(R.id.left_right_center_button);
        assertEquals(Gravity.CENTER, text.getGravity());

        // A drag from the start of the bar to its end: progress 15, so 16 spaces per gap.
        SeekBar spacing = act.findViewById(R.id.horizontal_spacing_SeekBar);
        // The drag starts at the left padding, where progress is 0, and ends at the full width,
        // the bar's far end.
        float y = spacing.getHeight() / 2f, x0 = spacing.getPaddingLeft();
        touch(spacing, MotionEvent.ACTION_DOWN, x0, y);
        touch(spacing, MotionEvent.ACTION_MOVE, x0 + spacing.getWidth() / 2f, y);
        touch(spacing, MotionEvent.ACTION_MOVE, spacing.getWidth(), y);
        touch(spacing, MotionEvent.ACTION_UP, spacing.getWidth(), y);
        idle();
        assertEquals(15, spacing.getProgress());
        String gap = "                ";
        assertEquals("Write" + gap + "Text" + gap + "Here", text.getText().toString());

        seek(R.id.vertical_line_SeekBar, 7);
        // Progress 7 is expected to give a line spacing multiplier of 1.5.
        assertEquals(1.5f, text.getLineSpacingMultiplier(), 1e-5f);
        seek(R.id.text_size_SeekBar, 16);
        assertEquals(sp(36), text.getTextSize(), 0.01f);
    }

    @Test
    public void rotationBarsRotateTextAndReopenOnLastAngles() {
        click(R.id.btn_text_rotation);
        seek(R.id.seekbar_rotation_x, 30);
        seek(R.id.seekbar_rotation_y, 45);
        seek(R.id.seekbar_rotation_z, 60);
        // X and Y go to rotationX and rotationY, and Z goes to the view's plain rotation.
        assertEquals(30f, text.getRotationX(), 0f);
        assertEquals(45f, text.getRotationY(), 0f);
        assertEquals(60f, text.getRotation(), 0f);
        back();
        click(R.id.btn_text_rotation);
        // Reopened, the bars show the last angles, which the panel's static fields kept.
        assertEquals(30, ((SeekBar) act.findViewById(R.id.seekbar_rotation_x)).getProgress());
        assertEquals(45, ((SeekBar) act.findViewById(R.id.seekbar_rotation_y)).getProgress());
        assertEquals(60, ((SeekBar) act.findViewById(R.id.seekbar_rotation_z)).getProgress());
    }

    @Test
    public void backgroundColourAndImageReachArtContainer() {
        View art = act.findViewById(R.id.art_container);
        click(R.id.btn_background);
        clickCell(0);
        // Cell 0 opens the colour picker for the background; the middle of its left edge is red.
        pick(act, 0f, 0.5f);
        assertEquals(RED, ((ColorDrawable) art.getBackground()).getColor());
        back();
        long id = clickCell(4);
        // Cell 4's adapter item id is expected to be the drawable resource the art container's
        // background was created from.
        assertEquals(id, shadowOf(art.getBackground()).getCreatedFromResId());
    }

    private long clickCell(int position) {
        GridView grid = act.findViewById(R.id.backgroundGridView);
        // The id comes from the adapter. getChildAt picks among laid-out children, so the cell
        // must be on screen.
        long id = grid.getAdapter().getItemId(position);
        assertTrue(grid.performItemClick(grid.getChildAt(position), position, id));
        idle();
        return id;
    }
}
