/*
 * Gives every grid cell the same padding on all four sides, taken from a dp value converted to
 * pixels for the screen's density.
 */
package com.mivorio.dev672710.app684831;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        // The dp value becomes pixels and is cast before halving, e.g. 8 dp at density 2 gives 16
        // px, so 8 px per side; 9 dp at density 1.5 gives 13.5, cast to 13, so 6 px per side.
        halfSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Half the spacing on each side of a cell makes the whole spacing between two cells.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
