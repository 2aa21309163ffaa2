package tordetra.colorlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour field: hue runs from left to right; from top to middle the saturation rises from white
 * to the full colour, and from middle to bottom the brightness falls to black. A touch picks the
 * colour under the finger.
 */
public class _ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private OnColorChangedListener listener;
    private int color = Color.BLACK;
    private Bitmap field;

    public _ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return color;
    }

    /**
     * Sets the colour, and reports it to the listener when notify is true.
     */
    public void setColor(int color, boolean notify) {
        this.color = color;
        if (notify && listener != null) listener.onColorChanged(color);
        invalidate();
    }

    // The field is drawn from a small bitmap scaled to the view.
    private static final int FIELD_WIDTH = 120, FIELD_HEIGHT = 60;

    private static int colorAt(float fx, float fy) {
        fx = Math.max(0, Math.min(1, fx));
        fy = Math.max(0, Math.min(1, fy));
        return Color.HSVToColor(new float[]{fx * 360f, Math.min(1, fy * 2), Math.min(1, 2 - fy * 2)});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (field == null) {
            int[] pixels = new int[FIELD_WIDTH * FIELD_HEIGHT];
            for (int y = 0; y < FIELD_HEIGHT; y++) {
                for (int x = 0; x < FIELD_WIDTH; x++) {
                    pixels[y * FIELD_WIDTH + x] = colorAt(x / (FIELD_WIDTH - 1f), y / (FIELD_HEIGHT - 1f));
                }
            }
            field = Bitmap.createBitmap(pixels, FIELD_WIDTH, FIELD_HEIGHT, Bitmap.Config.ARGB_8888);
        }
        canvas.drawBitmap(field, null, new Rect(0, 0, getWidth(), getHeight()), null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            setColor(colorAt(event.getX() / getWidth(), event.getY() / getHeight()), true);
        }
        return true;
    }
}
