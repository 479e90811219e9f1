/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): the app only names this type for fields. */
package com.google.android.gms.ads;

public class InterstitialAd {
}
