/*
 * Shows a floating dialog that lets the user take a photo with the camera or pick one from the
 * gallery, passes the chosen image URI to _Cropping_Activity, and then finishes. finishOnDismiss
 * decides whether closing the dialog ends the activity: it is true until one of the two options is
 * tapped. A camera shot uses request code 1 and is written to photoUri; a gallery pick uses code 2
 * and its URI comes back in the result data. photoUri is stored in the instance state so a
 * recreated activity still knows where the camera wrote. onActivityResult always ends with
 * onBackPressed, so the activity closes whether or not an image came back.
 */
package tordetra;

import app.ads.AppUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.File;

import tordetra.utils._FileProvider;

public class _PhotoGetMain extends Activity {
    /**
     * Where the camera writes its photo, or the URI of the picked gallery image after code 2.
     */
    private Uri photoUri;

    /**
     * True means closing the dialog some other way, such as back or a tap outside it, ends the
     * activity; each option handler clears it before dismissing.
     */
    private boolean finishOnDismiss = true;

    private void showPhotoSourceDialog(){
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout._custom_pick_photo, null);

        // re-set the width and height of the view to be the minimum size for the dialog
        viewGroup.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // create the dialog for the picker view
        final Dialog dialog  = new Dialog(this);
        // Width and height are set on the window's own attribute object to wrap the picker
        // content.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        // you can set the width of dialog view give layout_width="*dp"
        // from xml file or here
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // Must come before setContentView, since window features cannot be requested after content
        // is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewGroup);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(finishOnDismiss)
                onBackPressed();
            }
        });
        // The from_gallery item launches the gallery pick with request code 2.
        RelativeLayout fromGallery = viewGroup.findViewById(R.id.from_gallery);

        fromGallery.setOnClickListener(view -> {
            finishOnDismiss = false;
            dialog.dismiss();

            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

            // If no app handles ACTION_PICK, it uses a generic image content request, which
            // returns through the same code 2.
            if (intent.resolveActivity(getPackageManager()) == null) {
                // If no app is available to handle ACTION_PICK, use ACTION_GET_CONTENT
                intent = new Intent().setType("image/*").setAction(Intent.ACTION_GET_CONTENT);
            }

            startActivityForResult(intent, 2);
        });

        RelativeLayout clickImage = viewGroup.findViewById(R.id.picseprix_capture);

        clickImage.setOnClickListener(view -> {
            finishOnDismiss = false;
            dialog.dismiss();

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // With no camera app installed, it shows a toast and leaves right away, so nothing
            // comes back to onActivityResult.
            if (cameraIntent.resolveActivity(getPackageManager()) == null) {
                AppUtils.showToast(this, "There no any Camera app");
                onBackPressed();
                return;
            }

            // With external storage mounted, the camera writes to a temp_photo file in the app's
            // external files folder through AppUtils.getFileUri; otherwise it gets
            // _FileProvider.defaultUri.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File file = new File(getExternalFilesDir(null), "temp_photo");
                photoUri = AppUtils.getFileUri(this, file);
            }
            else
                photoUri = _FileProvider.defaultUri;

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            try {
                cameraIntent.putExtra("return-data", true);
                startActivityForResult(cameraIntent, 1);
            } catch (ActivityNotFoundException e) {
                Log.e(">>>>>", "An error occurred", e);
            }
        });

        if(dialog.getWindow() != null)
            dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, such as a cancel, skips cropping and goes straight to closing
        // the activity.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent1 = new Intent(this, _Cropping_Activity.class);
            Uri selectedImageUri = null;
            switch (requestCode) {
                case 1:

                    selectedImageUri = photoUri;
                    intent1.setData(selectedImageUri);
                    startActivity(intent1);

                    break;
                case 2:

                    selectedImageUri = data.getData();
                    photoUri = selectedImageUri;
                    intent1.setData(selectedImageUri);
                    startActivity(intent1);
                    break;
            }

        }
        // Runs for every result, closing this picker activity after the cropping screen is started
        // or skipped.
        onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.lockOrientation(this);
        super.onCreate(savedInstanceState);
        // The camera's output address outlives this activity when the system recreates it.
        if (savedInstanceState != null) photoUri = savedInstanceState.getParcelable("photoUri");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_log_in);

        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        } catch (Exception ignored) {
        }

        // Reset on each creation, so closing a newly shown dialog without choosing ends the
        // activity again.
        finishOnDismiss = true;
        showPhotoSourceDialog();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }



}
