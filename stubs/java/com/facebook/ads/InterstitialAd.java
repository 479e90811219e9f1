/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): a labelled box instead of an ad. */
package com.facebook.ads;

import android.content.Context;

/** Loads at once; showing it does nothing visible, since no full-screen ad exists here. */
public class InterstitialAd {
    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        return true;
    }

    public void destroy() {
        loaded = false;
    }
}
