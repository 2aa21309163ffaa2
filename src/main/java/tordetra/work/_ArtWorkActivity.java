/*
 * Reads the .png files from the TordeTra folder under the app's storage path and orders them by
 * modification time. It binds them to a grid of square thumbnails and shows or hides the
 * empty-state text by the file count.
 */
package tordetra.work;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;

import app.ads.AppUtils;
import app.ads.BitmapDecoder;
import tordetra.R;

/**
 * Shows the pictures the save job wrote, newest first; with none saved it says so.
 */
public class _ArtWorkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art_work);

        File[] found = new File(AppUtils.getStoragePath(this) + "TordeTra")
                .listFiles((dir, name) -> name.endsWith(".png"));
        // listFiles gives null when the folder is missing or cannot be read. An empty array keeps
        // the sort and the adapter working and makes the empty text visible.
        final File[] files = found == null ? new File[0] : found;
        // Comparing b before a puts later timestamps first: a file modified at 2000 ms sorts ahead
        // of one modified at 1000 ms.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        findViewById(R.id.emptyText).setVisibility(files.length == 0 ? View.VISIBLE : View.GONE);
        // 100 dp in pixels, used both as the cell size and as the target size for decoding each
        // thumbnail.
        final int size = (int) (100 * getResources().getDisplayMetrics().density);
        GridView grid = findViewById(R.id.artWorkGridView);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return files.length;
            }

            @Override
            public Object getItem(int position) {
                return files[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = convertView == null ? new ImageView(_ArtWorkActivity.this) : (ImageView) convertView;
                cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The file is decoded again on every bind, recycled cells included.
                cell.setImageBitmap(BitmapDecoder.decodeSampledBitmap(_ArtWorkActivity.this,
                        Uri.fromFile(files[position]), size, size));
                return cell;
            }
        });
    }
}
