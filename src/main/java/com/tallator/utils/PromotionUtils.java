package com.tallator.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tallator.model.promote.EbookReader;

public class PromotionUtils {
    /**
     * Opens the promoted app's page in the store app, or on the web store when no store app
     * handles it.
     */
    public static void onPromotionApp(Activity activity, EbookReader app) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + app.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName())));
        }
    }
}
