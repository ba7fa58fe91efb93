/*
 * Adds gaps between RecyclerView grid items. The constructor converts the gap from dp to pixels
 * once, and getItemOffsets splits it between neighbouring columns so each column keeps the same
 * width.
 */
package com.torrato.quDancing.ui.music.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(Context context, int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        spacing = spacing;

        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
        this.spacing = (int) (spacing * density + 0.5f);

        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View childView, RecyclerView parent, RecyclerView.State state) {
        //获取position位置
        int position = parent.getChildAdapterPosition(childView);
        int column = position % spanCount;

        if (includeEdge) { // 间距均分：左右间隔相等，上下只有第一排间隔大
            // With 3 columns and 30 px, the columns get left/right offsets of 30/10, 20/20 and
            // 10/30, so each item loses 40 px and every inner gap is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges the same case gives 0/20, 10/10 and 20/0, which keeps 30 px gaps and
            // leaves none at the outer sides.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
