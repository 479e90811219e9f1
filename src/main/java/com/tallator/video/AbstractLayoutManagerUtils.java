/*
 * Reads layout facts from RecyclerView layout managers: the furthest visible item of a staggered
 * grid, and how many spans a manager lays out.
 */
package com.tallator.video;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class AbstractLayoutManagerUtils {
    /** The last visible position over all spans, or -1 when nothing shows. */
    public static int findLastVisibleItemPosition(StaggeredGridLayoutManager layoutManager) {
        int last = RecyclerView.NO_POSITION;
        // Passing null makes the manager allocate an array with one entry per span; the largest
        // wins, so spans ending at 7, 9 and 8 give 9.
        for (int position : layoutManager.findLastVisibleItemPositions(null)) {
            last = Math.max(last, position);
        }
        return last;
    }

    /**
     * Managers other than the two grid types, such as a linear list, count as one span.
     */
    public static int getSpanCount(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }
}
