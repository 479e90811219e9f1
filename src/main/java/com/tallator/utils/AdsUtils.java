/*
 * Holds a static interstitial ad reference from each of two ad SDKs.
 */
package com.tallator.utils;

import com.facebook.ads.InterstitialAd;

public class AdsUtils {
    private static InterstitialAd interstitialAdF;
    private static com.google.android.gms.ads.InterstitialAd mInterstitialAd;
}
