package com.tallator.video;

import android.content.Context;

public class ItemVisualPositions {

    public static final String LEFT = "LEFT";
    public static final String RIGHT = "RIGHT";
    public static final String UNKNOWN = "UNKNOWN";

    public static @ItemVisualPosition
    String parse(Context context, int position) {
        if (context == null) {
            return UNKNOWN;
        }
        return parse(position, AbstractUIUtils.isRightToLeft(context));
    }

    /**
     * -1 gives UNKNOWN; 0 is the leading side (LEFT, or RIGHT when isRightToLeft is true); any other
     * value is the opposite side.
     */
    public static @ItemVisualPosition
    String parse(int position, boolean isRightToLeft) {
        if (position == -1) {
            return UNKNOWN;
        }
        if (position == 0) {
            return isRightToLeft ? RIGHT : LEFT;
        } else {
            return isRightToLeft ? LEFT : RIGHT;
        }
    }
}
