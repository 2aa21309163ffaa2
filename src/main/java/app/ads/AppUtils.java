/*
 * Holds app-wide state and helpers that every screen shares. Public static fields carry the
 * current text styling (colours, size, spacing, shadow, stroke, typeface and the text itself) and
 * two boolean flags. Whatever one class writes to them is what every later reader sees, for as
 * long as the process lives. The helpers show short toasts, set orientation, and pick a storage
 * directory and a file Uri according to the running API level. Four loader methods turn bundled
 * font files from one assets folder each into Typeface arrays.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Abstract with no instance members, so callers use it only through its static fields and methods
 * and never create an instance.
 */
public abstract class AppUtils {

    //Device storage type (true: Android 9 below)
    public static final boolean isLegacyStorage = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;

    /**
     * useCroppedPhoto and menuShown start false and keep whatever value a caller last wrote until
     * the process ends; nothing in this class reads them.
     */
    public static boolean useCroppedPhoto = false;
    public static boolean menuShown = false;
    /**
     * containerColor, lineSpacing and wordSpacing have no initializer, so they hold Java's int
     * default of 0 until assigned; as an ARGB colour, 0 has alpha 0 and so is fully transparent.
     */
    public static int containerColor;
    public static int lineSpacing;
    public static int wordSpacing;
    /**
     * Starts null, unlike the colour fields, so code that reads it before any assignment gets null
     * rather than a font; the arrays returned by the load*Fonts methods below are one source of
     * values to store here.
     */
    public static Typeface typeface;
    /**
     * Starts as the empty string rather than null, so String methods such as length() or isEmpty()
     * can be called on it before any assignment.
     */
    public static String currentText = "";

    /**
     * Colours are packed ARGB ints in the android.graphics.Color format; text, stroke and shadow
     * colours all start as opaque black.
     */
    public static int textColor = Color.BLACK;
    /**
     * Zero here is the ARGB int with alpha 0, so the background starts invisible, unlike the three
     * opaque black defaults around it.
     */
    public static int textBackgroundColor = 0;
    public static int strokeColor = Color.BLACK;
    public static int shadowColor = Color.BLACK;
    /**
     * A bare number with no unit attached in this class; whether it means pixels or scaled units
     * is decided where it is applied.
     */
    public static int textSize = 30;

    /**
     * The shadow's radius and offset and the stroke width, set by the TextStyleFragment bars.
     */
    public static int shadowRadius = 1;
    /**
     * The shadow starts offset 2 along x and 3 along y with radius 1, so a shadow has non-zero
     * defaults before any bar is moved.
     */
    public static int shadowDx = 2;
    public static int shadowDy = 3;
    /**
     * Unlike the shadow values, the stroke width starts at zero even though strokeColor already
     * has a value.
     */
    public static int strokeWidth = 0;





    //SHOW TOAST MESSAGE
    public static void showToast(Context context, String message){
        // Always uses the short duration; Toast.makeText needs a thread with a Looper, normally
        // the main thread, so call this from there.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    //LOCK APP ORIENTATION
    public static void lockOrientation(Activity activity){
        // Only API 26 (Android 8.0) gets SCREEN_ORIENTATION_UNSPECIFIED and follows the default
        // orientation behaviour; every other level, 8.1 included, is fixed to portrait. The
        // request affects only the activity passed in, so each activity needs its own call.
        activity.setRequestedOrientation(Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? //Android 8.0
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }



    //GET EXTERNAL STORAGE PATH
    public static String getStoragePath(Context context){
        // Below API 29 this returns the shared external storage root; from API 29 on, it returns
        // the app-specific external files directory, which needs no storage permission and is
        // removed with the app. Both branches append a slash, so a file name can follow directly,
        // e.g. getStoragePath(context) + "out.png".
        if(isLegacyStorage) return Environment.getExternalStorageDirectory() + "/";
        else return context.getExternalFilesDir(null) + "/";
    }

    //GET FILE URI
    public static Uri getFileUri(Context context, File file){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileProvider" and must equal the authority
            // of a FileProvider declared in the manifest. The file must also lie under one of that
            // provider's configured paths, or getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else{
            return Uri.fromFile(file);
        }
    }





    //LOAD ARABIC FONTS
    public static Typeface[] loadArabicFonts(AssetManager assetManager){
        // Builds a new array on every call and creates all 27 Arabic faces from assets/fonts/AR at
        // once. Index i holds the file numbered i + 1, e.g. index 0 is arabic01 and index 26 is
        // arabic27. Extensions mix .ttf and .otf and must match the asset names exactly.
        // createFromAsset throws a RuntimeException for a missing asset, so one bad entry fails
        // the whole call instead of leaving a gap.
        return new Typeface[]{
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic01.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic02.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic03.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic04.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic05.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic06.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic07.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic08.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic09.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic10.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic11.otf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic12.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic13.otf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic14.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic15.otf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic16.otf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic17.otf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic18.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic19.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic20.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic21.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic22.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic23.otf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic24.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic25.otf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic26.otf"),
                Typeface.createFromAsset(assetManager, "fonts/AR/arabic27.ttf")
        };
    }

    //LOAD ENGLISH FONTS
    public static Typeface[] loadEnglishFonts(AssetManager assetManager){
        // Same pattern for 99 faces from assets/fonts/EN, index 98 being english99; files 01 to 07
        // are .otf and the rest .ttf. Nothing is cached, so every call reads all 99 files again; a
        // caller that needs the list more than once can keep the returned array.
        return new Typeface[]{
                Typeface.createFromAsset(assetManager, "fonts/EN/english01.otf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english02.otf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english03.otf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english04.otf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english05.otf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english06.otf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english07.otf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english08.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english09.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english10.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english11.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english12.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english13.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english14.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english15.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english16.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english17.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english18.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english19.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english20.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english21.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english22.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english23.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english24.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english25.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english26.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english27.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english28.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english29.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english30.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english31.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english32.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english33.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english34.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english35.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english36.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english37.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english38.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english39.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english40.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english41.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english42.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english43.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english44.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english45.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english46.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english47.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english48.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english49.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english50.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english51.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english52.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english53.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english54.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english55.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english56.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english57.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english58.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english59.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english60.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english61.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english62.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english63.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english64.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english65.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english66.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english67.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english68.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english69.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english70.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english71.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english72.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english73.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english74.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english75.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english76.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english77.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english78.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english79.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english80.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english81.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english82.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english83.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english84.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english85.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english86.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english87.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english88.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english89.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english90.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english91.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english92.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english93.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english94.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english95.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english96.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english97.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english98.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/EN/english99.ttf")
        };
    }

    //LOAD HINDI FONTS
    public static Typeface[] loadHindiFonts(AssetManager assetManager){
        // Same pattern for 12 faces from assets/fonts/HI, all .ttf; index 11 is hindi12, and any
        // missing file makes the whole call throw.
        return new Typeface[]{
                Typeface.createFromAsset(assetManager, "fonts/HI/hindi01.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/HI/hindi02.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/HI/hindi03.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/HI/hindi04.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/HI/hindi05.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/HI/hindi06.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/HI/hindi07.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/HI/hindi08.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/HI/hindi09.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/HI/hindi10.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/HI/hindi11.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/HI/hindi12.ttf")
        };
    }

    //LOAD URDU FONTS
    public static Typeface[] loadUrduFonts(AssetManager assetManager){
        // Same pattern for 21 faces from assets/fonts/UR, all .ttf; index 20 is urdu21, and any
        // missing file makes the whole call throw.
        return new Typeface[]{
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu01.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu02.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu03.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu04.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu05.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu06.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu07.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu08.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu09.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu10.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu11.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu12.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu13.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu14.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu15.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu16.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu17.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu18.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu19.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu20.ttf"),
                Typeface.createFromAsset(assetManager, "fonts/UR/urdu21.ttf")
        };
    }
}
