package com.selsaria.photocollage.catstickers;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the items of a grid: each item gets half the spacing on every side, so neighbours end up
 * the whole spacing apart.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpacing;

    public GridItemDecoration(int spacingInPixels) {
        mSpacing = spacingInPixels;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // An odd spacing loses a pixel: 5 gives 2 on each side, so neighbours end up 4 apart, not
        // 5.
        int half = mSpacing / 2;
        outRect.set(half, half, half, half);
    }
}
