/*
 * Sizes a view to the window's visible area. On each layout pass a global layout listener reads
 * the visible display frame. When the frame's bottom edge moves, the view's layout height is set
 * to that bottom and a new layout is requested.
 */
package com.torrato.quDancing.ui.home.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class DealUpEditTextView {

    private View mChildOfContent;

    private int usableHeightPrevious;

    private ViewGroup.LayoutParams frameLayoutParams;

    public static void assistActivity(View content) {
        new DealUpEditTextView(content);
    }

    private DealUpEditTextView(View content) {
        if (content != null) {
            mChildOfContent = content;
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
            frameLayoutParams = mChildOfContent.getLayoutParams();
        }
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first pass resizes the view. A bottom that
        // moves from 1920 to 1100 sets the height to 1100.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;

        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // This returns the bottom coordinate, not bottom minus top, so space above the frame
        // counts toward the height.
        return r.bottom;
    }
}
