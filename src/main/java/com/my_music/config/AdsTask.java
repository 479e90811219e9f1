/*
 * Loads a banner into a given layout and an interstitial for later display, and destroys both on
 * request. Each method reads the premium flag from the app's private preferences at call time, so
 * setting the flag stops later loads and shows. The expected order is loadInterstitialAds before
 * showInterstitialAds, then destroyBannerAds when the screen goes away. A show before the ad has
 * loaded does nothing.
 */
package com.my_music.config;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

/**
 * Banner and interstitial ads of one screen. Nothing is loaded or shown once the "premium"
 * preference is set.
 */
public class AdsTask {
    private static final String BANNER_ID = "banner";
    private static final String INTERSTITIAL_ID = "interstitial";
    private final Context context;
    private AdView bannerAdView;
    private InterstitialAd interstitialAd;

    private AdsTask(Context context) {
        this.context = context;
    }

    /**
     * Makes a new instance on every call, so each screen owns its own ad views and must destroy
     * them itself.
     */
    public static AdsTask getInstance(Context context) {
        return new AdsTask(context);
    }

    /**
     * The preferences file is named after the app_name string; a missing "premium" key counts as
     * not premium.
     */
    private boolean isPremium() {
        return context.getSharedPreferences(context.getString(com.wang.avi.R.string.app_name), Context.MODE_PRIVATE)
                .getBoolean("premium", false);
    }

    public void loadBannerAdsFacebook(RelativeLayout container) {
        // A null container, as when a layout lacks the ad view, skips the banner entirely.
        if (container == null || isPremium()) {
            return;
        }
        bannerAdView = new AdView(context, BANNER_ID, AdSize.BANNER_HEIGHT_50);
        container.addView(bannerAdView);
        bannerAdView.loadAd();
    }

    public void loadInterstitialAds() {
        if (isPremium()) {
            return;
        }
        interstitialAd = new InterstitialAd(context, INTERSTITIAL_ID);
        interstitialAd.loadAd();
    }

    public void showInterstitialAds() {
        // isAdLoaded stops a show before the load has finished. The premium flag is checked again
        // because it may have changed since loading.
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !isPremium()) {
            interstitialAd.show();
        }
    }

    /**
     * Destroys the interstitial as well as the banner; either field is null when premium was set
     * or its load method was never called.
     */
    public void destroyBannerAds() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
