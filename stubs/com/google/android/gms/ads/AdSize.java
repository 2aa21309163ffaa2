// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): it serves no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    /** Adaptive banner size for the given width in dp. */
    public static AdSize a(Context context, int width) {
        return new AdSize(width);
    }
}
