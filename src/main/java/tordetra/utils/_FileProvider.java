package tordetra.utils;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The app's FileProvider. defaultUri is where the camera writes its photo when external storage
 * is not mounted: a file in the app's own storage.
 */
public class _FileProvider extends FileProvider {
    public static Uri defaultUri;

    @Override
    public boolean onCreate() {
        boolean created = super.onCreate();
        defaultUri = getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider",
                new File(getContext().getFilesDir(), "temp_photo"));
        return created;
    }
}
