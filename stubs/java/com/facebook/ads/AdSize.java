/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): a labelled box instead of an ad. */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    private final int height;

    AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
