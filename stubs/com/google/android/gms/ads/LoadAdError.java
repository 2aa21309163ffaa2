// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: it serves no ad.
package com.google.android.gms.ads;

/**
 * The error a failed load reports.
 */
public class LoadAdError {
}
