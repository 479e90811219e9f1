package com.tallator;

/**
 * Whether the document viewers were opened from inside the app. When false, back from a viewer
 * brings up MainActivity.
 */
public class SampleLauncher {
    public static boolean isOpenFromApp = true;
}
