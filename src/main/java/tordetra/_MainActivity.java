/*
 * Runs the main editing screen: the user types text, drags its styled copy over a background
 * container, and saves or shares that container as an image. Text typed in inputText is copied by
 * a TextWatcher into both AppUtils.currentText and styledText, and save and share test that copied
 * text's length before doing anything. Clicks on the four views go through onClick; on Android M
 * and later it calls requestStoragePermission with a type code, and runPermittedAction maps that
 * code to the action. captureArtBitmap snapshots the container for saving, which writes a PNG on a
 * background thread, and for sharing, which uses a gallery insert or a cached JPEG. onResume can
 * swap in a cropped photo as the background, and back with the menu shown opens an exit dialog.
 */
package tordetra;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.AdManager;
import app.ads.AppUtils;
import app.editor.fragments.MenuFragment;
import tordetra.utils._StyleTextView;
import tordetra.work._ArtWorkActivity;

/**
 * Keeps the editor views found in onCreate in fields; the other methods use them after onCreate
 * has set them.
 */
public class _MainActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText inputText;
    private _StyleTextView styledText;
    private RelativeLayout artContainer;

    /**
     * Banner images for the exit dialog, picked in turn through backgroundIndex.
     */
    private final int[] backgroundIds = {R.drawable.n3};

    /**
     * Static, so the turn order carries over to later instances of this activity; -1 means no
     * banner has been shown yet, so the first exit dialog shows index 0.
     */
    private static int backgroundIndex =-1;

    /**
     * Keeps the finger's grab point inside the text while dragging: for example, a touch at raw x
     * 500 on text whose x is 300 stores offsetX 200, and a move to raw x 540 then sets x to 340.
     */
    private final View.OnTouchListener dragListener = new View.OnTouchListener() {
        private int offsetX, offsetY;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            final int rawX = (int) motionEvent.getRawX();
            final int rawY = (int) motionEvent.getRawY();

            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    offsetX = (int) (rawX - styledText.getX());
                    offsetY = (int) (rawY - styledText.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    styledText.setX(rawX - offsetX);
                    styledText.setY(rawY - offsetY);
                    break;
            }
            // Redraws the container after every event; returning true for ACTION_DOWN is what lets
            // the following ACTION_MOVE events reach this listener.
            artContainer.invalidate();
            return true;
        }
    };

    /**
     * Registers a layout listener that removes itself on the first global layout pass, so it runs
     * at most once and does nothing else.
     */
    private void waitForLayout() {
        artContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Initial layout measurements should now be available here
                artContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Adds a new MenuFragment to fragmentContainer with add rather than replace, so each call adds
     * another instance; onCreate calls it, and so does runPermittedAction for any type other than
     * 0 to 2.
     */
    private void showFragment()
    {
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.add(R.id.fragmentContainer, new MenuFragment());
        fragmentManager.commit();
    }

    /**
     * With AppUtils.menuShown set, back opens the exit dialog instead of the default behaviour; if
     * building that dialog throws, the exception is dropped and back does nothing.
     */
    @Override
    public void onBackPressed() {
        if(AppUtils.menuShown)
            try {
                showExitDialog();
            } catch (Exception ignored) {
            }
        else
            super.onBackPressed();
    }

    /**
     * Opens the system details page for this package, the only place a permanently denied
     * permission can still be granted.
     */
    private void openAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * From S_V2 on, the action runs straight away with no runtime check; below that, Dexter asks
     * for both storage permissions and the listener decides.
     */
    private void requestStoragePermission(final int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            runPermittedAction(type);
        } else {
            Dexter.withContext(this)
                    .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // The two checks are independent: if all are granted, the action runs;
                            // if any is permanently denied, the rationale shows; a plain denial
                            // does neither.
                            if (report.areAllPermissionsGranted()) {
                                runPermittedAction(type);
                            }
                            if (report.isAnyPermissionPermanentlyDenied())
                                showPermissionDenied(type);
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List list, PermissionToken token) {
                            // Continuing lets the system prompt appear again without any
                            // explanation from the app first.
                            token.continuePermissionRequest();
                        }
                    }).withErrorListener((DexterError error) -> {
                    })
                    .onSameThread()
                    .check();
        }
    }

    /**
     * Below M there are no runtime permissions, so every branch runs its action directly there;
     * from M on it passes the type code 0 for artwork, 1 for save and 2 for share to
     * requestStoragePermission.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cropImageView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestStoragePermission(0);
            else
                startActivity(new Intent(this, _ArtWorkActivity.class));
        } else if (id == R.id.save_post) {
            // Save asks for confirmation first; only Yes goes on, with type 1.
            new AlertDialog.Builder(this).setCancelable(true).setMessage("Do you want to save your post?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                requestStoragePermission(1);
                            else
                                saveImage();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        } else if (id == R.id.share_image) {
            // Sharing requires more than two characters of text, as mirrored into
            // AppUtils.currentText by the TextWatcher in onCreate.
            if (styledText != null && AppUtils.currentText.length() > 2) {
                // Not cancelable, so only Yes or No can close it.
                new AlertDialog.Builder(this).setCancelable(false).setMessage("Do you want to share image").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                        requestStoragePermission(2);
                                    else {
                                        // shareImage can throw IOException, for example when the
                                        // gallery insert fails; the catch turns it into a toast.
                                        shareImage();
                                    }
                                } catch (Exception e) {
                                    AppUtils.showToast(_MainActivity.this, "Image is not shared " + e.getMessage());
                                }

                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            } else AppUtils.showToast(this, "Create your art first");
        } else if (id == R.id.Editext) {
            // Prefills the editor with what styledText shows, which may be the placeholder text.
            showTextEditor(styledText.getText().toString());
        }

    }

    /**
     * Picks a toast text by type code; every branch also opens the rationale dialog, so the toast
     * and the dialog appear together.
     */
    private void showPermissionDenied(int type) {
        String msg;
        if (type == 0) {
            msg = "Please grant Gallery permission to view your Work";
            showPermissionRationale();
        } else if (type == 1) {
            msg = "Please grant SDCard permission to save your Work";
            showPermissionRationale();
        } else {
            if (type == 2) msg = "Please grant SDCard permission to share your Work";
            else msg = "Grant permission to crop photos & save your work";
            showPermissionRationale();
        }

        AppUtils.showToast(this, msg);
    }

    /**
     * Explains the denial and offers the settings page; Cancel closes the whole activity, not just
     * the dialog.
     */
    private void showPermissionRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        builder.show();
    }

    /**
     * A failed share, such as an IOException from shareImage, is shown in a toast.
     */
    private void runPermittedAction(int type) {
        // Type codes: 0 opens _ArtWorkActivity, 1 saves, 2 shares, and any other value adds the
        // menu fragment.
        if (type == 0) startActivity(new Intent(this, _ArtWorkActivity.class));
        else if (type == 1) saveImage();
        else if (type == 2) {
            try {
                shareImage();
            } catch (Exception e) {
                AppUtils.showToast(this, "Image is not shared " + e.getMessage());
            }
        } else showFragment();
    }

    /**
     * Looks the container up again through the decor view by the same id as the artContainer
     * field.
     */
    private Bitmap captureArtBitmap() {
        // Access the decor view of the current activity
        View decorView = getWindow().getDecorView();

        // Find the artContainer view by its ID
        View artContainer = decorView.findViewById(R.id.art_container);

        // Set the drawing cache quality to high
        artContainer.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Enable drawing cache for the artContainer
        artContainer.setDrawingCacheEnabled(true);

        // Build the drawing cache
        artContainer.buildDrawingCache();

        // Create a bitmap from the drawing cache
        Bitmap temp = artContainer.getDrawingCache();

        // The copy is taken before the cache is disabled, because disabling it destroys the cache
        // bitmap; false makes the copy immutable.
        Bitmap bitmap = temp.copy(temp.getConfig(), false);

        // Disable drawing cache
        artContainer.setDrawingCacheEnabled(false);

        return bitmap;
    }

    // Media scan callback; nothing to do once scanning is done
    private static void onScanCompleted(String path, Uri uri) {

    }

    /**
     * Needs more than two characters in AppUtils.currentText. It shows a non-cancelable progress
     * dialog, writes the PNG on a one-thread executor, and hands the result back to the main
     * thread, where onSaved closes the dialog and shuts the executor down.
     */
    private void saveImage() {
        if (AppUtils.currentText != null && AppUtils.currentText.length() > 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout._custom_pb_dg, null);
            TextView tvmsg = dialogView.findViewById(R.id.tv_msg);
            tvmsg.setText(getString(R.string.str_image_is_loading));
            builder.setView(dialogView);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            ExecutorService executor = Executors.newSingleThreadExecutor();

            executor.execute(new Runnable() {
                // A field initializer runs when the anonymous Runnable is built, on the calling
                // main thread, so the views are captured before the work moves to the executor
                // thread.
                final Bitmap bitmap = captureArtBitmap();
                File savedFile;
                // Stays empty when compress only returns false, so the failure toast then reads
                // just "Image is not saved ".
                String errorMessage = "";

                @Override
                public void run() {
                    // Generate TordeTra filename with timestamp
                    String timestamp = new SimpleDateFormat("'fancyart_'yyyy-MM-dd_HH-mm-ss'.png'", Locale.US)
                            .format(new Date());

                    // Plain concatenation: TordeTra becomes a subfolder only if the storage path
                    // from AppUtils ends with a separator.
                    File folder = new File(
                            AppUtils.getStoragePath(_MainActivity.this) +
                                    "TordeTra"
                    );

                    // The mkdirs result is not checked; if the folder is still missing, the
                    // FileOutputStream constructor throws and the catch records the message.
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    savedFile = new File(folder.getAbsolutePath() + File.separator + timestamp);

                    try (FileOutputStream fos = new FileOutputStream(savedFile)) {
                        // PNG is lossless, so compress ignores the quality value 75.
                        boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 75, fos);

                        // Only a successful compress broadcasts a scan of the file; false clears
                        // savedFile, so onSaved reports failure.
                        if(compressed ) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(savedFile);
                            mediaScanIntent.setData(contentUri);
                            _MainActivity.this.sendBroadcast(mediaScanIntent);
                        } else
                            savedFile = null;

                        // Scan folder for gallery visibility
                        MediaScannerConnection.scanFile(
                                _MainActivity.this,
                                new String[]{folder.toString()},
                                null,
                                (path, uri) -> onScanCompleted(path, uri)
                        );

                    } catch (Exception e) {
                        // Any exception from opening, writing or scanning counts as a failed save,
                        // and its message goes into the toast.
                        savedFile = null;
                        errorMessage = e.getMessage();
                    }

                    // Handle result on main thread
                    new Handler(Looper.getMainLooper()).post(() ->
                            onSaved(dialog, executor)
                    );
                }

                // Runs on the main thread: it closes the progress dialog, shows an interstitial
                // and the file name on success or the error on failure, then shuts down the
                // executor so its single thread can end.
                private void onSaved(AlertDialog dialog, ExecutorService executor) {
                    dialog.dismiss();
                    if(savedFile != null) {
                        AdManager.showInterstitial(_MainActivity.this);
                        AppUtils.showToast(_MainActivity.this, _MainActivity.this.getString(R.string.img_is_save) + savedFile.getName());
                    }
                    else
                        AppUtils.showToast(_MainActivity.this, "Image is not saved " + errorMessage);
                    executor.shutdown();
                }
            });
        } else {
            AppUtils.showToast(this, "Create your art first");
        }
    }


    /**
     * Opens a title-less, transparent, non-cancelable editor dialog; only Done or Cancel closes
     * it, and Cancel changes nothing.
     */
    private void showTextEditor(String text) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout._custom_editor_dialog);
        dialog.setCancelable(false);

        EditText input = dialog.findViewById(R.id.et_dialog);

        // Placeholder text becomes a hint, so the editor opens empty instead of holding the
        // placeholder as real text.
        if (text.contains("Write Text Here")) input.setHint(text);
        else input.setText(text);

        View done = dialog.findViewById(R.id.txt_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredText = input.getText().toString();
                // Empty input or input containing the placeholder resets the text; otherwise
                // setting inputText drives the TextWatcher, which updates styledText and
                // currentText.
                if (!enteredText.isEmpty() && !enteredText.contains("Write Text Here")) {
                    inputText.setText(enteredText);
                } else {
                    // setText("") fires the TextWatcher, which sets AppUtils.currentText and
                    // styledText to ""; the next lines then put the placeholder into styledText
                    // only, so currentText stays empty and save and share keep answering "Create
                    // your art first".
                    inputText.setText("");
                    inputText.setHint("Write Text Here");
                    styledText.setText("Write Text Here");
                }
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Shows the dialog; changes are applied only in the Done handler above.
        dialog.show();
    }

    /**
     * Shares a snapshot of the container. When external storage is mounted, it inserts the image
     * into the gallery and shares that content URI; otherwise it writes a JPEG to the cache images
     * folder and shares the URI from AppUtils.getFileUri. Both intents carry the store link text.
     */
    private void shareImage() throws IOException {
        Bitmap bitmap = captureArtBitmap();

        String state = Environment.getExternalStorageState();
        Uri uri = null;
        Intent shareIntent = new Intent(Intent.ACTION_SEND).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            OutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);

            // insertImage saves the bitmap to the media store, titled with the app name, and
            // returns the new item's URI as a string, or null on failure.
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, getResources().getString(R.string.app_name), null);
            if (path == null) throw new IOException("the picture could not be added to the gallery");

            uri = Uri.parse(path);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            // The name is the current millisecond within the second, 0 to 999, giving for example
            // "457.jpg"; collisions do not matter because the folder is emptied just before.
            String id = String.valueOf(Calendar.getInstance().get((Calendar.MILLISECOND)));
            String filename = id + ".jpg";
            File newFile = null;
            // The images cache folder is emptied before each write, so it holds only the latest
            // shared file.
            File imgDir = new File(getCacheDir(), "images");
            File imagePath = new File(imgDir, filename);
            if (imgDir.isDirectory()) {
                String[] children = imgDir.list();

                if (children != null) {
                    for (String child : children)
                        new File(imgDir, child).delete();
                }
            }
            imgDir.mkdirs();

            FileOutputStream out = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.close();
            newFile = imagePath;

            // If AppUtils.getFileUri returns null, the intent goes out with only the text extra
            // and no image or read grant.
            uri = AppUtils.getFileUri(this, newFile);
            if (uri != null) {
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setDataAndType(uri, getContentResolver().getType(uri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            // Only this cache-file path counts toward the every-fourth interstitial.
            AdManager.showInterstitialEvery4(_MainActivity.this);
        }
        // Both branches share this text extra: the app name, a newline, then the store page for
        // this package.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + ":\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());

        // With no app to handle the send, a toast shows instead of the chooser.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(shareIntent, "Select"));
        } else AppUtils.showToast(this, "No app found");
    }

    /**
     * Locks orientation before super.onCreate and sets the content view before any findViewById,
     * so the later lookups find the layout's views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.lockOrientation(this);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Installs a VM policy with no detections, replacing any set earlier, so file URIs such as
        // the one from Uri.fromFile in saveImage do not trigger StrictMode's file URI check.
        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        } catch (Exception ignored) {
        }

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();


        // Starts loading an interstitial early, so one can be ready when a save succeeds or a
        // share goes through the cache path.
        AdManager.loadInterstitial(this);
        inputText = findViewById(R.id.Editext);
        styledText = findViewById(R.id.editTextBlock);
        ImageView share = findViewById(R.id.share_image);
        artContainer = findViewById(R.id.art_container);
        ImageButton save = findViewById(R.id.save_post);
        ImageView crop = findViewById(R.id.cropImageView);

        // All four views go through onClick, which dispatches by id.
        save.setOnClickListener(this);
        share.setOnClickListener(this);
        crop.setOnClickListener(this);
        inputText.setOnClickListener(this);

        // The menu fragment is added once at start-up, before the user does anything.
        showFragment();

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit copies the whole text into AppUtils.currentText, the value save and
                // share test for length greater than 2.
                AppUtils.currentText = s + "";
                styledText.setText(AppUtils.currentText);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The drag listener goes on after the text watcher and layout hook; both touch and text
        // changes act on the same styledText view.
        waitForLayout();
        styledText.setOnTouchListener(dragListener);

    }

    /**
     * After cropping with AppUtils.useCroppedPhoto set, the cropped bitmap becomes the container
     * background, cut to the overlap of its size and the container's current capture. Example:
     * capture 1080x1500 and crop 1200x1000 give a 1080x1000 region from the crop's top-left. Any
     * exception leaves the old background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.useCroppedPhoto && _Cropping_Activity.croppedBitmap != null) {
            try {
                artContainer.setDrawingCacheEnabled(true);
                Bitmap drawnBitmap = Bitmap.createBitmap(artContainer.getDrawingCache());
                artContainer.destroyDrawingCache();

                int width = Math.min(drawnBitmap.getWidth(), _Cropping_Activity.croppedBitmap.getWidth());
                int height = Math.min(drawnBitmap.getHeight(), _Cropping_Activity.croppedBitmap.getHeight());

                drawnBitmap = Bitmap.createBitmap(_Cropping_Activity.croppedBitmap, 0, 0, width, height);
                Drawable tempImg = new BitmapDrawable(getResources(), drawnBitmap);
                artContainer.setBackground(tempImg);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds the exit dialog at the bottom of the screen with a banner and share, rate and exit
     * buttons. requestFeature has to come before setContentView, because window features must be
     * set before content is added.
     */
    private void showExitDialog() {
        Dialog dialog = new Dialog(_MainActivity.this);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(R.layout._custom_exit_dialog);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            // no dimming behind the dialog
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(layoutParams);
        }

        ImageView bannerBack = dialog.findViewById(R.id.im_borac_banner);
        // With the one-entry array: -1 plus 1 is 0, not the length 1, so the else branch makes the
        // index 0; after that, 0 plus 1 equals 1, so it resets to 0, and index 0 is shown every
        // time.
        if (backgroundIndex == backgroundIds.length || backgroundIndex + 1 == backgroundIds.length)
            backgroundIndex = 0;
        else backgroundIndex = backgroundIndex + 1;

        bannerBack.setImageResource(backgroundIds[backgroundIndex]);

        // Tapping the banner opens this app's store page, trying the market scheme first and the
        // https address if starting that throws.
        bannerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    Intent appMarketIntent = new Intent(Intent.ACTION_VIEW);
                    appMarketIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(appMarketIntent);
                } catch (Exception e) {
                    try {
                        Uri link = Uri.parse("https://market.android.com/details?id=" + getPackageName());
                        Intent appMarketIntent = new Intent(Intent.ACTION_VIEW, link);
                        startActivity(appMarketIntent);
                    } catch (Exception ef) {
                        AppUtils.showToast(_MainActivity.this, "No App found to open link");
                    }
                }

            }
        });

        // Errors from sharing are dropped; the dialog closes after the attempt either way.
        dialog.findViewById(R.id.im_exit_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    shareAppLink();
                } catch (Exception ignored) {
                }
                dialog.dismiss();
            }
        });


        // Rate opens the store page of a fixed package id, not this app's, with the same
        // market-then-https fallback.
        dialog.findViewById(R.id.im_exit_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    Intent appMarketIntent = new Intent(Intent.ACTION_VIEW);
                    appMarketIntent.setData(Uri.parse("market://details?id=com.example.otherapp"));
                    startActivity(appMarketIntent);
                } catch (Exception e) {
                    try {
                        Uri link = Uri.parse("https://market.android.com/details?id=com.example.otherapp");
                        Intent appMarketIntent = new Intent(Intent.ACTION_VIEW, link);
                        startActivity(appMarketIntent);
                    } catch (Exception ef) {
                        AppUtils.showToast(_MainActivity.this, "No App found to open link");
                    }
                }

            }
        });


        // Exit closes the dialog and then finishes the activity.
        dialog.findViewById(R.id.im_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Shares plain text, the app name and this package's store link, with a fixed subject line,
     * through a chooser or a toast when nothing can handle it.
     */
    private void shareAppLink() {
        // Create the share text
        String shareText = getResources().getString(R.string.app_name) + "\n"
                + "https://play.google.com/store/apps/details?id=" + getPackageName();

        // Create the implicit intent to share text or content
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // Set the subject and text for the shared content
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Post Maker - Fancy Text Art");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        // Check if there's any app available to handle the intent
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } else {
            AppUtils.showToast(this, "No app found");
        }
    }
}
