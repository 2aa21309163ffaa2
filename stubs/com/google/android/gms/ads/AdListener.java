// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): it serves no ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when an ad has loaded. */
    public void h() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
