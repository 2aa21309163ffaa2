/*
 * Feeds a grid from an array of drawable resource ids. The count is the array length, and both the
 * item and the item id at a position are the id itself, so a click listener's id argument is the
 * drawable to use. A recycled cell keeps its size and crop, and each bind only swaps its image.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid adapter: one square image cell per drawable id, in the array's order.
 */
public class BackgroundAdapter extends BaseAdapter {
    private final Context context;
    private final int[] drawableIds;

    public BackgroundAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return drawableIds[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(context);
            // 56 dp converted to pixels; at density 2.0 each cell is 112 by 112 px.
            int size = (int) (56 * context.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        cell.setImageResource(drawableIds[position]);
        return cell;
    }
}
