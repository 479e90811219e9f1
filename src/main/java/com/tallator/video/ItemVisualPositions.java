package com.tallator.video;

import android.content.Context;

public class ItemVisualPositions {

    public static final String LEFT = "LEFT";
    public static final String RIGHT = "RIGHT";
    public static final String UNKNOWN = "UNKNOWN";

    public static @ItemVisualPosition
    String parse(Context context, int i) {
        if (context == null) {
            return UNKNOWN;
        }
        return parse(i, AbstractUIUtils.isRightToLeft(context));
    }

    /**
     * -1 gives UNKNOWN; 0 is the leading side (LEFT, or RIGHT when z is true); any other value is
     * the opposite side.
     */
    public static @ItemVisualPosition
    String parse(int i, boolean z) {
        if (i == -1) {
            return UNKNOWN;
        }
        if (i == 0) {
            return z ? RIGHT : LEFT;
        } else {
            return z ? LEFT : RIGHT;
        }
    }
}
