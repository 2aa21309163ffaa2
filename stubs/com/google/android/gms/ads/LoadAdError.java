// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): it serves no ad.
package com.google.android.gms.ads;

/**
 * The error a failed load reports.
 */
public class LoadAdError {
}
