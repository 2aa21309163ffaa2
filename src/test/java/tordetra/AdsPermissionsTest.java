/*
 * Robolectric tests of _MainActivity's ad counter, banner failure handling and gallery permission
 * flow. Each test starts a fresh activity. Every click is followed by draining the main looper, so
 * posted work such as fragment changes, dialogs and toasts has happened before the assertions.
 */
package tordetra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AdsPermissionsTest {
    private _MainActivity a;

    @Before
    public void start() {
        a = Robolectric.buildActivity(_MainActivity.class).setup().get();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyFourthMenuClickAsksForAnAdInsteadOfCounting() {
        int[] buttons = {R.id.btn_text_color, R.id.btn_background, R.id.btn_text_rotation, R.id.btn_shape};
        // AdCount in the MyAppFile preferences, read with default 1, goes 2, 3, 4 on the first
        // three panel clicks. It stays at 4 on the fourth click, where an ad is asked for instead
        // of counting.
        int[] counts = {2, 3, 4, 4};
        for (int i = 0; i < 4; i++) {
            click(buttons[i]);
            assertEquals(counts[i], a.getSharedPreferences("MyAppFile", 0).getInt("AdCount", 1));
            // Back closes the open panel so the next menu button can be clicked.
            a.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void failedBannerHidesItsLayout() {
        FrameLayout banner = new FrameLayout(a);
        a.addContentView(banner, new ViewGroup.LayoutParams(-1, 100));
        // The test expects the ad load to fail here: a child is still added, but the container
        // ends up GONE.
        AdManager.showBanner(a, banner);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
    }

    private void openGallery() {
        GridView grid = a.findViewById(R.id.backgroundGridView);
        // Clicks the second background cell (position 1, id 1), which takes the gallery path.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryNeedsImagesPermission() {
        click(R.id.btn_background);
        openGallery();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Only READ_MEDIA_IMAGES is requested, and the system permission screen shows up as a
        // started activity.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        // A denial leads to the Need Permissions dialog and a toast, and starts nothing.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Need Permissions", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Grant Gallery permission to view & Crop photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The positive button opens this app's details page in system settings, addressed by a
        // package: URI.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + a.getPackageName(), settings.getDataString());

        // Once the permission is granted, the same cell starts _PhotoGetMain.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        openGallery();
        assertEquals(_PhotoGetMain.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
