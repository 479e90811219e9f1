/*
 * RecyclerView decoration that gives every item the same offset on all four sides.
 */
package com.tallator.video.custom_image;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The same space, in pixels, around every item of a grid. */
public class SpacesItemDecorationGridView extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecorationGridView(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Offsets of neighbours add up, so adjacent items end up 2*space apart while the list's
        // outer edge gets only space.
        outRect.set(space, space, space, space);
    }
}
