// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): it serves no ad.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /** Called when the full-screen ad is dismissed. */
    public void b() {
    }
}
