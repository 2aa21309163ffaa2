/*
 * Tests the photo path. _PhotoGetMain offers gallery or camera in a dialog, then hands the picked
 * or captured URI to _Cropping_Activity and finishes. The cropping activity shows the image scaled
 * down and turned by its EXIF orientation. A crop stores the result in the static croppedBitmap
 * and sets AppUtils.useCroppedPhoto, and the main activity shows that picture as its art
 * background after a resume. reset clears both statics before each test, and the last test checks
 * how many fonts each asset set loads.
 */
package tordetra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ads.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PhotoCropTest {
    @Before
    public void reset() {
        // Both fields are static, so without this one test's crop would carry into the next.
        AppUtils.useCroppedPhoto = false;
        _Cropping_Activity.croppedBitmap = null;
    }

    /**
     * Builds the picker and clicks the given option in the dialog it shows on startup.
     */
    private static _PhotoGetMain choose(int option) {
        return chooseIn(option).get();
    }

    /**
     * Returns the controller rather than the activity, so a test can recreate the picker later.
     */
    private static ActivityController<_PhotoGetMain> chooseIn(int option) {
        ActivityController<_PhotoGetMain> c = Robolectric.buildActivity(_PhotoGetMain.class).setup();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        return c;
    }

    /**
     * The next started activity must be the cropping activity carrying the given URI as its data,
     * and the picker must be finishing. The intent is returned so a test can launch the cropping
     * activity with it.
     */
    private static Intent assertOpensCrop(Activity a, Uri uri) {
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(_Cropping_Activity.class.getName(), crop.getComponent().getClassName());
        assertEquals(uri, crop.getData());
        assertTrue(a.isFinishing());
        return crop;
    }

    @Test
    public void galleryOrCameraPhotoOpensCropping() throws Exception {
        _PhotoGetMain a = choose(R.id.from_gallery);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        assertEquals("image/*", pick.intent.getType());
        assertFalse(a.isFinishing());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertOpensCrop(a, picked);

        // Registers an app that answers ACTION_IMAGE_CAPTURE; the next test runs without one and
        // gets the no-camera toast instead.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.camera";
        camera.activityInfo.name = "com.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<_PhotoGetMain> taking = chooseIn(R.id.picseprix_capture);
        ShadowActivity.IntentForResult capture = shadowOf(taking.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera request uses code 1, and EXTRA_OUTPUT carries a FileProvider URI under this
        // app's authority.
        assertEquals(1, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("tordetra.app.fileProvider", output.getAuthority());
        // The camera app writes here. FileProvider caches its roots per JVM sandbox, so no other
        // test in this (legacy graphics) sandbox may resolve a FileProvider URI.
        ImageIO.write(new BufferedImage(300, 600, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(taking.get().getExternalFilesDir(null), "temp_photo"));
        // The system recreates the picker while the camera app is in front.
        a = taking.recreate().get();
        // The camera returns no data intent. The recreated picker still forwards the URI it gave
        // the camera, so it cannot rely on a field that recreation clears.
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent forwarded = assertOpensCrop(a, output);

        _Cropping_Activity c = Robolectric.buildActivity(_Cropping_Activity.class, forwarded).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) c.findViewById(R.id.ads_cropView_crop)).getDrawable()).getBitmap();
        // The 300 by 600 file is shown at 150 by 300: half size, same aspect ratio.
        assertEquals(150, shown.getWidth());
        assertEquals(300, shown.getHeight());
    }

    /**
     * Three failures, none of which starts a crop. A cancelled gallery pick only finishes the
     * picker. The camera option with no camera app registered shows a toast. A URI to a file that
     * does not exist finishes the cropping activity with a toast.
     */
    @Test
    public void cancelledPickNoCameraOrUnreadablePhotoStartsNoCrop() {
        _PhotoGetMain a = choose(R.id.from_gallery);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());

        a = choose(R.id.picseprix_capture);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("There no any Camera app", ShadowToast.getTextOfLatestToast());

        File missing = new File(a.getCacheDir(), "missing.jpg");
        _Cropping_Activity c = Robolectric.buildActivity(_Cropping_Activity.class,
                new Intent().setData(Uri.fromFile(missing))).setup().get();
        assertTrue(c.isFinishing());
        assertEquals("Image is not loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropShowsTurnedPhotoAndBecomesArtBackground() throws Exception {
        ActivityController<_MainActivity> main = Robolectric.buildActivity(_MainActivity.class).setup();
        int w = main.get().getResources().getDisplayMetrics().widthPixels;
        File photo = new File(main.get().getCacheDir(), "photo.jpg");
        // The photo is twice the screen width across and one screen width tall; EXIF orientation 6
        // means turn it 90° clockwise.
        ImageIO.write(new BufferedImage(2 * w, w, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();

        _Cropping_Activity c = Robolectric.buildActivity(_Cropping_Activity.class,
                new Intent().setData(Uri.fromFile(photo))).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) c.findViewById(R.id.ads_cropView_crop)).getDrawable()).getBitmap();
        // Turned, the photo becomes w by 2w and is then shown at half size. For w = 400, the 800
        // by 400 file shows as 200 by 400.
        assertEquals(w / 2, shown.getWidth());
        assertEquals(w, shown.getHeight());

        // The resize button flips its icon on each click: off after the first click, on again
        // after the second.
        ImageView resize = c.findViewById(R.id.ads_resize_button_crop);
        resize.performClick();
        assertEquals(R.drawable.ic_resize_off_ads, shadowOf(resize.getDrawable()).getCreatedFromResId());
        resize.performClick();
        assertEquals(R.drawable.ic_resize_on_ads, shadowOf(resize.getDrawable()).getCreatedFromResId());

        c.findViewById(R.id.ads_crop_button_crop).performClick();
        // The crop finishes later, so this polls for up to about five seconds, draining the looper
        // each round, until the cropping activity is finishing.
        for (int i = 0; i < 500 && !c.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(c.isFinishing());
        assertNotNull(_Cropping_Activity.croppedBitmap);
        assertTrue(AppUtils.useCroppedPhoto);
        // Pausing and resuming the main activity is what makes it show the cropped picture as the
        // art container's background.
        main.pause().resume();
        assertTrue(main.get().findViewById(R.id.art_container).getBackground() instanceof BitmapDrawable);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fontSetsLoadFromAssets() {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        // Expected counts per set: 27 Arabic, 99 English, 12 Hindi and 21 Urdu.
        assertLoaded(27, AppUtils.loadArabicFonts(assets));
        assertLoaded(99, AppUtils.loadEnglishFonts(assets));
        assertLoaded(12, AppUtils.loadHindiFonts(assets));
        assertLoaded(21, AppUtils.loadUrduFonts(assets));
    }

    /**
     * assertNotSame compares identity, so any entry that is the Typeface.DEFAULT instance itself
     * fails.
     */
    private static void assertLoaded(int count, Typeface[] fonts) {
        assertEquals(count, fonts.length);
        for (Typeface font : fonts) assertNotSame(Typeface.DEFAULT, font);
    }
}
