// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): it serves no ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** Builds the request. */
        public AdRequest g() {
            return new AdRequest();
        }
    }
}
