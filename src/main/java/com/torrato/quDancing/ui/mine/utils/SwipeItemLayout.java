/*
 * Lays its children out side by side and uses its own horizontal scroll, from 0 to the menu width,
 * as the amount the menu is open. moveTo jumps to a clamped position, while smoothTo animates
 * there through the OverScroller, which computeScroll advances frame by frame.
 * OnSwipeItemTouchListener decides from the RecyclerView's touches which row is dragged and
 * remembers the last opened row across gestures, so one row is open at a time.
 */
package com.torrato.quDancing.ui.mine.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * A list row that slides left to reveal a menu. The first child is the row's content and fills the
 * width; the other children (e.g. a delete button) sit to its right, full row height. Swiping is
 * driven by {@link OnSwipeItemTouchListener} on the RecyclerView.
 */
public class SwipeItemLayout extends ViewGroup {

    private final OverScroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children the default measuring applies.
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View main = getChildAt(0);
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        // When the parent sets no width limit, the content's own width becomes the row width.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? main.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        // The content is remeasured to the exact row width, keeping its height; for example,
        // content measured at 300 px in a 1080 px row becomes 1080 px.
        if (main.getMeasuredWidth() != width) {
            main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(main.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        // The content's height sets the row height, and each menu is forced to it below.
        int height = main.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Each menu's width follows its layout width, capped at the row width.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are laid out left to right from 0, so the menus sit past the right edge until
        // the row scrolls.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // If the menu became narrower, the scroll is pulled back so the row is not open past its
        // menu.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    int getMenuWidth() {
        int width = 0;
        // For example, two menus of 180 px give 360.
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    boolean isOpen() {
        return getScrollX() > 0;
    }

    void moveTo(int x) {
        // The position is clamped: with a 360 px menu, 500 becomes 360 and -40 becomes 0.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    void smoothTo(int x) {
        scroller.abortAnimation();
        // Starts from the current scroll and moves by the difference to x over 250 ms, replacing
        // any slide already running.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        // Requests the frame whose computeScroll applies the first step.
        postInvalidateOnAnimation();
    }

    /** Slides the menu shut. */
    public void close() {
        smoothTo(0);
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current x and asks for another frame until the slide
        // ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Lets the RecyclerView's rows be swiped open and shut: a horizontal drag on a
     * SwipeItemLayout row moves it, releasing past half the menu opens it, and touching anywhere
     * but inside the open row first closes that row.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * The smallest finger movement that counts as a drag.
         */
        private final int touchSlop;
        private SwipeItemLayout target;
        /**
         * The row left open by the last gesture, kept across gestures.
         */
        private SwipeItemLayout opened;
        private float downX, downY;
        /**
         * The target's scroll at finger-down, so dragging a half-open row continues from where it
         * is.
         */
        private int startScroll;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    View child = rv.findChildViewUnder(downX, downY);
                    // Only rows that are SwipeItemLayout directly under the finger can be dragged.
                    target = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // An open row that is no longer a child of this RecyclerView is snapped shut
                    // without animation and forgotten.
                    if (opened != null && opened.getParent() != rv) {
                        opened.moveTo(0);
                        opened = null;
                    }
                    // A touch anywhere else while a row is open closes that row and takes the
                    // whole gesture. The tap never reaches the list, and because target is null
                    // and dragging is false, onTouchEvent ignores the rest of the gesture.
                    if (opened != null && opened != target) {
                        opened.close();
                        opened = null;
                        target = null;
                        return true;
                    }
                    startScroll = target == null ? 0 : target.getScrollX();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // A drag starts only once the horizontal movement passes the slop and is
                    // larger than the vertical one; for example, with a slop of 8, dx 20 and dy 5
                    // drags the row, while dx 20 and dy 30 is left to the list.
                    if (target != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        // Stops the RecyclerView's ancestors from taking over the horizontal drag.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        // Returning true sends the rest of the gesture to onTouchEvent.
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A tap or vertical gesture ends with no drag, so only the target is cleared.
                    target = null;
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (!dragging || target == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left makes dx negative and opens the row; for example, a
                    // start of 0 and dx of -100 give moveTo(100).
                    target.moveTo(startScroll - (int) (e.getX() - downX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The row opens if it was released past half its menu; for example, with a 360
                    // px menu, a scroll of 200 opens and 150 closes.
                    boolean open = target.getScrollX() > target.getMenuWidth() / 2;
                    target.smoothTo(open ? target.getMenuWidth() : 0);
                    // Only a row that ends open is remembered, so the next touch elsewhere closes
                    // it.
                    opened = open ? target : null;
                    target = null;
                    dragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
