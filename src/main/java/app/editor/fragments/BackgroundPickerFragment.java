/*
 * Shows a grid of background choices from backgroundIds through BackgroundAdapter and handles taps
 * on it. A tap either pushes ColorPickerFragment in mode 100 onto the back stack, starts
 * _PhotoGetMain once media or storage permission is granted, or sets the tapped drawable as the
 * background of art_container in the host activity. Permission requests take one of two libraries
 * depending on the SDK level. A denial ends in a dialog that leads to the app's settings screen,
 * plus a toast. The activity field is filled in onCreateView and read by the click handler, the
 * permission callbacks and the dialog, so all of them depend on the view having been created
 * first.
 */
package app.editor.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import adapters.BackgroundAdapter;
import app.ads.AppUtils;
import tordetra.R;
import tordetra._PhotoGetMain;

/**
 * Grid of backgrounds for art_container. Position 0 opens the color picker, position 1 opens
 * the gallery, and positions from 2 up apply the drawable at that index.
 */
public class BackgroundPickerFragment extends Fragment implements AdapterView.OnItemClickListener {

    // drawable ids shown in the grid; position 0 opens the color picker, position 1 the gallery
    private final int[] backgroundIds = new int[]{2131165287, 2131165483, 2131165317, 2131165318, 2131165319,
            2131165320, 2131165321, 2131165322, 2131165323, 2131165324, 2131165325, 2131165326, 2131165327,
            2131165328, 2131165329, 2131165330, 2131165331, 2131165332, 2131165333, 2131165334, 2131165335,
            2131165336, 2131165337, 2131165338, 2131165339, 2131165340, 2131165341, 2131165342, 2131165343,
            2131165344, 2131165345, 2131165346, 2131165347, 2131165348, 2131165349, 2131165350, 2131165351,
            2131165352, 2131165353, 2131165354, 2131165355, 2131165356, 2131165357, 2131165358, 2131165359,
            2131165360, 2131165361, 2131165362, 2131165363, 2131165364, 2131165365, 2131165366, 2131165367,
            2131165368, 2131165369, 2131165370, 2131165371, 2131165372, 2131165373, 2131165374, 2131165375,
            2131165376, 2131165377, 2131165378, 2131165379, 2131165380, 2131165381, 2131165382, 2131165383,
            2131165384, 2131165385, 2131165386, 2131165387, 2131165388, 2131165389, 2131165390, 2131165391,
            2131165392, 2131165393, 2131165394, 2131165395, 2131165396, 2131165397, 2131165398, 2131165399,
            2131165400, 2131165401, 2131165402, 2131165403, 2131165404, 2131165405, 2131165406, 2131165407,
            2131165408, 2131165409, 2131165410, 2131165411, 2131165412, 2131165413, 2131165414, 2131165415,
            2131165416, 2131165417, 2131165418, 2131165419, 2131165420, 2131165421, 2131165422, 2131165423,
            2131165424, 2131165425, 2131165426, 2131165427, 2131165428, 2131165429, 2131165430, 2131165431,
            2131165432, 2131165433, 2131165434, 2131165435, 2131165436, 2131165437, 2131165438, 2131165439,
            2131165440};
    /**
     * Host activity captured in onCreateView. Clicks, permission callbacks, the dialog and the
     * settings intent all read this field rather than calling getActivity again.
     */
    private Activity activity;

    /**
     * Called only from onItemClick for position 1 on API M and later. From S_V2 on, it asks
     * XXPermissions for READ_MEDIA_IMAGES; below that, it asks Dexter for both read and write
     * external storage. Either path starts _PhotoGetMain on success and calls onPermissionDenied
     * on a denial.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            XXPermissions.with(this)
                    .permission(Permission.READ_MEDIA_IMAGES)

                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {

                            // Only a full grant opens the photo screen. When allGranted is false,
                            // this logs and returns without showing the denial dialog.
                            if (!allGranted) {
                                Log.i(">>>", "Not Granted");
                                return;
                            }
                            Log.i(">>>", "Granted");
                            activity.startActivity(new Intent(getActivity(), _PhotoGetMain.class));

                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                            // doNotAskAgain only adds a log line. The dialog and toast from
                            // onPermissionDenied follow on every denial, permanent or not.
                            if (doNotAskAgain) {
                                Log.i(">>>", "Please manually grant permissions");
                            }
                            onPermissionDenied();
                        }
                    });
        } else {
            // The listener runs on the calling thread because of onSameThread, so starting an
            // activity from the callback needs no thread switch.
            Dexter.withContext(activity)
                    .withPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // check if all permissions are granted
                            if (report.areAllPermissionsGranted()) {
                                // The two checks are independent. A full grant opens the photo
                                // screen, and the settings dialog appears only when some
                                // permission is permanently denied, so an ordinary denial on this
                                // path shows no message.
                                activity.startActivity(new Intent(getActivity(), _PhotoGetMain.class));
                            }
                            // check for permanent denial of any permission
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                //show alert dialog navigating to Settings
                                onPermissionDenied();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(
                                List<PermissionRequest> permissions, PermissionToken token) {
                            // Goes straight on with the request without showing any rationale, so
                            // the system prompt appears again.
                            token.continuePermissionRequest();
                        }
                    })
                    .withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                        }
                    })
                    .onSameThread()
                    .check();
        }
    }

    /**
     * Builds a package: URI from the host package name, which makes the system open this app's
     * details page where permissions can be granted by hand.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Both buttons cancel the dialog. Only the positive button then goes on to openAppSettings.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> {
            dialog.cancel();
            openAppSettings();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Shown together with the dialog. Both permission paths end here on denial.
     */
    private void onPermissionDenied() {
        showPermissionDialog();
        AppUtils.showToast(activity, "Grant Gallery permission to view & Crop photos");

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_background_picker, container, false);

        // Obtendo o Grid View
        GridView gridView = view.findViewById(R.id.backgroundGridView);

        // Instanciando a classe adaptadora
        BackgroundAdapter bgAdapter = new BackgroundAdapter(getActivity(), backgroundIds);

        // Setando a classe adaptadora para o Grid View
        gridView.setAdapter(bgAdapter);
        gridView.setOnItemClickListener(this);
        // Set here, before the view is returned and can receive taps, so onItemClick and the
        // permission callbacks find it filled.
        activity = getActivity();
        return view;
    }

    /**
     * position indexes backgroundIds directly. Positions 0 and 1 never reach the array lookup, so
     * their entries are used only by the adapter.
     */
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {

        if (position == 0) { // mode = 100 (main container background color)
            // The mode 100 picker replaces whatever fills fragmentContainer and is added to the
            // back stack, so Back returns to this grid.
            FragmentTransaction fragmentManager = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentManager.replace(R.id.fragmentContainer, new ColorPickerFragment(100));
            fragmentManager.addToBackStack(null);
            fragmentManager.commit();

        } else {
            // Clears useCroppedPhoto for the gallery cell as well, even if the gallery never opens.
            AppUtils.useCroppedPhoto = false;

            if (position == 1) {
                // Below M there are no runtime permissions, so the photo screen opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStoragePermission();
                } else {
                    activity.startActivity(new Intent(getActivity(), _PhotoGetMain.class));
                }
            } else {
                // Example: tapping position 2 applies backgroundIds[2]. art_container is looked up
                // in the host activity because it lies outside this fragment's layout.
                activity.findViewById(R.id.art_container).setBackgroundResource(backgroundIds[position]);
            }
        }

    }
}
