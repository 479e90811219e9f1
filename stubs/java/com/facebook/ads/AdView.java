/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): a labelled box instead of an ad. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setHeight((int) (size.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd() {
        setText("Ad " + placementId);
    }

    public void destroy() {
        setText("");
    }
}
