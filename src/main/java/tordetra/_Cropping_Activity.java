/*
 * Shows the image whose URI arrives in the launching intent, lets the user pan and zoom it inside
 * a square view, and turns the visible area into a bitmap. loadImage copies the content to a temp
 * file only to read its EXIF orientation. It then decodes a copy scaled to the screen width,
 * rotates it upright and records minScale, which onCreate hands to the PhotoViewAttacher it
 * creates afterwards. The crop button captures the view into the static croppedBitmap, flags
 * AppUtils.useCroppedPhoto and leaves the screen. The resize button switches between zoomable crop
 * and fixed fit.
 */
package tordetra;

import app.ads.AppUtils;
import app.ads.BitmapDecoder;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.senab.photoview.PhotoViewAttacher;

public class _Cropping_Activity extends Activity {

    /**
     * Static, so the result outlives this activity instance after it closes.
     */
    public static Bitmap croppedBitmap;

    private ImageView cropView;
    private ImageView scaleToggleView;
    private PhotoViewAttacher photoAttacher;
    private ProgressBar progressBar;
    private int screenWidth;
    /**
     * Ratio of the shorter to the longer side of the loaded bitmap, used as the attacher's minimum
     * zoom; it stays 0 until an image loads.
     */
    private float minScale;
    /**
     * 0 means centre-crop with zoom and 1 means fit-centre without zoom; toggleScale flips between
     * them.
     */
    private int scaleMode = 0;

    /**
     * Reads only the image bounds first, then decodes a sampled bitmap whose longer side fits the
     * screen width. Example with screenWidth 1080: a 3000x4000 portrait image gives scale 0.27 and
     * 810x1080, a 4000x3000 landscape image gives 1080x810, and an image already within 1080 keeps
     * scale 1.
     */
    private Bitmap decodeScaledBitmap(Uri uri) {
        InputStream inputStream = null;
        try {
            inputStream = this.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            Log.e(">>>>>", "An error occurred", e);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so this
        // stream is closed afterwards and decodeSampledBitmap is given the URI instead.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        BitmapDecoder.closeStream(inputStream);

        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        float scale = 1;
        // Square images fall to the width branch, which gives the same result as using the height.
        if (originalWidth < originalHeight) {
            if (originalHeight > (1 * (screenWidth * 1f))) {
                scale = (screenWidth * 1f) / (originalHeight * 1f);
            }
        } else if (originalWidth > (1 * (screenWidth * 1f))) {
            scale = (screenWidth * 1f) / (originalWidth * 1f);
        }

        int finalWidth = (int) (originalWidth * scale);
        int finalHeight = (int) (originalHeight * scale);
        return BitmapDecoder.decodeSampledBitmap(this, uri, finalWidth, finalHeight);
    }

    /**
     * The view's dimensions clamp the crop so createBitmap never asks for more pixels than the
     * capture holds.
     */
    private void captureCrop() {
        cropView.setDrawingCacheEnabled(true);
        // Taken before destroyDrawingCache so the capture is read while the cache still exists.
        Bitmap capturedBitmap = Bitmap.createBitmap(cropView.getDrawingCache());
        cropView.destroyDrawingCache();

        int cropWidth = cropView.getWidth();
        int cropHeight = cropView.getHeight();

        // Keeps the top-left region matching the view's size.
        croppedBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0,
                Math.min(cropWidth, capturedBitmap.getWidth()),
                Math.min(cropHeight, capturedBitmap.getHeight()));
    }

    private void toggleScale() {
        // Values other than 0 and 1 leave everything unchanged.
        if (scaleMode == 0) {
            scaleToggleView.setImageResource(R.drawable.ic_resize_off_ads);
            scaleMode = 1;
            photoAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoAttacher.setZoomable(false);
        } else if (scaleMode == 1) {
            scaleToggleView.setImageResource(R.drawable.ic_resize_on_ads);
            scaleMode = 0;
            photoAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photoAttacher.setZoomable(true);
        }
    }

    /**
     * The temp copy gives ExifInterface a file path, while the displayed bitmap is still decoded
     * from the original URI.
     */
    private void loadImage(Uri uri) {
        String path = copyToTempFile(uri);
        Bitmap b = null;
        try {
            // A null path from copyToTempFile makes this constructor throw, and the catch turns
            // that into a null bitmap.
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            int rotate = 0;
            // EXIF orientations 3, 6 and 8 mean rotations of 180, 90 and 270 degrees; mirrored
            // values and a missing tag (default 0) get no rotation.
            switch (orientation) {
                case 3:
                    rotate = 180;
                    break;
                case 6:
                    rotate = 90;
                    break;
                case 8:
                    rotate = 270;
                    break;
                default:
                    break;
            }

            b = decodeScaledBitmap(uri);

            if (rotate != 0) {
                // These are the unrotated dimensions; a 90 or 270 degree rotation swaps them in
                // the result, so 1080x810 becomes 810x1080.
                int w = b.getWidth();
                int h = b.getHeight();
                Matrix mtx = new Matrix();
                mtx.setRotate(rotate);
                b = Bitmap.createBitmap(b, 0, 0, w, h, mtx, true);
            }
        } catch (Exception e) {
            Log.e(">>>>>", "An error occurred", e);
        }
        // An image that cannot be copied, read or decoded closes the screen.
        if (b == null) {
            AppUtils.showToast(this, "Image is not loaded");
            finish();
            return;
        }
        float min, max;
        // Example: an 810x1080 bitmap gives minScale 810/1080 = 0.75.
        if (b.getHeight() < b.getWidth()) {
            min = b.getHeight();
            max = b.getWidth();
            minScale = min / max;
        } else {
            min = b.getWidth();
            max = b.getHeight();
            minScale = min / max;
        }
        cropView.setImageBitmap(b);
    }

    /**
     * Overwrites the same fixed file in the app's data directory on every call and returns its
     * absolute path. It returns null if the resolver, the stream or the copy fails.
     */
    public String copyToTempFile(Uri uri) {
        ContentResolver contentResolver = this.getContentResolver();
        if (contentResolver == null) {
            return null;
        }
        String dataDir = this.getApplicationInfo().dataDir;
        String tempPath = dataDir + File.separator + "temp_photoX";
        File outFile = new File(tempPath);
        OutputStream output = null;
        InputStream input = null;
        try {
            input = contentResolver.openInputStream(uri);
            // A null stream from the provider yields null, like the other failures.
            if (input == null) return null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                output = Files.newOutputStream(outFile.toPath());
            } else {
                output = new FileOutputStream(outFile);
            }
            byte[] buffer = new byte[1024];
            int bytesRead;
            // Copies in 1 KB chunks until read returns -1 at end of stream; a read of 0 would also
            // stop the loop.
            while ((bytesRead = input.read(buffer)) > 0) {
                output.write(buffer, 0, bytesRead);
            }
            output.close();
            input.close();
        } catch (Exception e) {
            // Both streams are closed here on failure, since the success path closes them only
            // inside the try.
            BitmapDecoder.closeStream(input);
            BitmapDecoder.closeStream(output);
            return null;
        }
        return outFile.getAbsolutePath();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.lockOrientation(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ads_activity_gallery_crop);
        try {
            // An empty VmPolicy builder replaces the process-wide VM policy with one that detects
            // nothing; any exception is ignored.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        } catch (Exception ignored) {
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // screenWidth must be set before loadImage, which sizes the decoded bitmap from it.
        screenWidth = metrics.widthPixels;

        TextView cropBackBtn = findViewById(R.id.ads_img_back_crop_button);
        scaleToggleView = findViewById(R.id.ads_resize_button_crop);
        TextView cropActionBtn = findViewById(R.id.ads_crop_button_crop);
        progressBar = findViewById(R.id.ads_crop_progress_crop);
        cropView = findViewById(R.id.ads_cropView_crop);
        int width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = cropView.getLayoutParams();
        // Width and height both equal the screen width, giving a square crop area.
        params.height = width;
        params.width = width;
        cropView.setLayoutParams(params);

        cropBackBtn.setOnClickListener(new ClickListener());
        scaleToggleView.setOnClickListener(new ClickListener());
        cropActionBtn.setOnClickListener(new ClickListener());

        // loadImage runs before the attacher is created so that minScale is known. If loadImage
        // finishes the activity early, minScale stays 0.
        loadImage(getIntent().getData());
        photoAttacher = new PhotoViewAttacher(cropView);
        photoAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoAttacher.setMinimumScale(minScale);
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One listener class serves all three buttons and dispatches on the view id.
            final int id = v.getId();

            if (id == R.id.ads_img_back_crop_button) {
                onBackPressed();
            } else if (id == R.id.ads_resize_button_crop) {
                toggleScale();
            } else if (id == R.id.ads_crop_button_crop) {
                progressBar.setVisibility(View.VISIBLE); // Show progress bar
                // The capture reads the view, so it runs here on the UI thread. The follow-up is
                // posted to the main looper from a one-off single-thread executor because it
                // updates views and leaves the screen.
                captureCrop();
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE); // Hide progress bar
                                // useCroppedPhoto is set only when a crop was produced.
                                if (croppedBitmap != null) AppUtils.useCroppedPhoto = true;
                                // The executor ran only this task, so it is shut down once the
                                // follow-up runs.
                                executor.shutdown();
                                // Leaves the screen whether or not a crop was produced.
                                onBackPressed();
                            }
                        });
                    }
                });
            }
        }
    }
}
