package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * All state is static, so the banner, the loaded interstitial and the cooldown are shared
 * process-wide. lastAdTime resets when the process restarts.
 */
public abstract class AdManager {

    private static InterstitialAd interstitialAd; // Loaded interstitial ad
    private static AdView bannerAd;           // Banner ad view
    private static long lastAdTime = 0;           // Track the last time an interstitial was shown

    public static void showBanner(final Activity activity, final FrameLayout layout) {
        // Posting defers the work until after layout, so layout.getWidth() in buildBannerAdSize
        // can return the measured width.
        layout.post(new Runnable() {
            @Override
            public void run() {
                // Create and configure AdView for the banner
                bannerAd = new AdView(activity);
                bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

                // Clear and add the AdView to the layout
                layout.removeAllViews();
                layout.addView(bannerAd);
                bannerAd.setAdSize(buildBannerAdSize(activity, layout));
                bannerAd.loadAd(new AdRequest.Builder().build());
                bannerAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Hide the banner layout when ad fails to load
                        layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        // Show the banner layout when ad is successfully loaded
                        layout.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    // Load interstitial ad
    public static void loadInterstitial(final Activity activity) {
        InterstitialAd.load(
                activity,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The callback set here clears interstitialAd and starts loading the next
                        // ad, so at most one is held at a time.
                        interstitialAd = ad;
                        // Preload the next ad when the current one is dismissed
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                // Preload the next ad
                                loadInterstitial(activity);
                            }
                        });
                    }
                });
    }

    // Get the current ad count from SharedPreferences
    private static int getAdCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MyAppFile", Context.MODE_PRIVATE);
        // Defaulting to 1 means a fresh install needs three calls before the first ad turn.
        return prefs.getInt("AdCount", 1); // Default is 1
    }

    private static AdSize buildBannerAdSize(Activity activity, FrameLayout layout) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float adWidthPx = layout.getWidth();
        // The width is 0 until the layout is measured; in that case the full screen width is used.
        if (adWidthPx == 0) {
            adWidthPx = displayMetrics.widthPixels;
        }
        // Converts pixels to dp. For example, 1080 px at density 2.75 gives 393 dp.
        int adWidth = Math.round(adWidthPx / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    // Check if enough time has passed between ads
    private static boolean isCooldownOver(long currentTime) {
        // lastAdTime starts at 0, so the first check always passes.
        return currentTime - lastAdTime >= 60 * 1000; // 60 seconds cooldown
    }

    // Destroy banner ad
    public static void destroyBanner() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    // Pause banner ad
    public static void pauseBanner() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    // Resume banner ad
    public static void resumeBanner() {
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    // Set the current ad count to SharedPreferences
    private static void setAdCount(Context context, int adCount) {
        SharedPreferences prefs = context.getSharedPreferences("MyAppFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("AdCount", adCount);
        editor.apply();
    }

    // Show interstitial ad every 4 clicks with a 1-minute cooldown
    public static void showInterstitialEvery4(Activity activity) {
        // The count starts at 1 and rises by one per call, so the 4th call is the first candidate.
        // If the cooldown blocks it, the count goes to 5 and the next candidate is 8.
        long currentTime = System.currentTimeMillis();

        // Get the current ad count from SharedPreferences
        int adCount = getAdCount(activity);

        // Show an ad only every 4th click and if the cooldown period has passed (1 minute)
        if (adCount % 4 == 0 && isCooldownOver(currentTime)) {
            if (interstitialAd != null) {
                interstitialAd.show(activity);
                lastAdTime = currentTime; // Update last ad time
                setAdCount(activity, 1);
            } else {
                loadInterstitial(activity); // Load the ad if it's not ready
            }
        } else {
            // Increment the ad count if we skip showing the ad
            setAdCount(activity, adCount + 1);
        }
    }

    // Show interstitial ad right away if one is loaded
    public static void showInterstitial(Activity activity) {
        long currentTime = System.currentTimeMillis();

            // Skips both the count and the cooldown checks, but still resets the count and stamps
            // lastAdTime.
            if (interstitialAd != null) {
                interstitialAd.show(activity);
                lastAdTime = currentTime; // Update last ad time
                setAdCount(activity, 1);
            } else {
                loadInterstitial(activity); // Load the ad if it's not ready
            }


    }

    /**
     * A candidate call comes every n × 4 calls, so n = 2 gives every 8th. When n is 0 the modulo
     * throws ArithmeticException.
     */
    public static void showInterstitialEveryN(Activity activity, int n) {
        long currentTime = System.currentTimeMillis();

        // Get the current ad count from SharedPreferences
        int adCount = getAdCount(activity);

        // Show an ad only every (n * 4)th click and if the cooldown period has passed (1 minute)
        if (adCount % (n * 4) == 0 && isCooldownOver(currentTime)) {
            if (interstitialAd != null) {
                interstitialAd.show(activity);
                lastAdTime = currentTime; // Update last ad time
                setAdCount(activity, 1);
            } else {
                loadInterstitial(activity); // Load the ad if it's not ready
            }
        } else {
            // Increment the ad count if we skip showing the ad
            setAdCount(activity, adCount + 1);
        }
    }


}
