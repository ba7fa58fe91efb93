/*
 * Maps between values and x positions with xOf and valueOf over the padded width less one radius
 * at each end, so a cursor at either bound still fits inside the view. A touch down picks the
 * nearer cursor, and each down or move sets it from the touch x, clamps it against the other
 * cursor, calls the listener and redraws. setStartNum and setEndNum also move the matching cursor
 * to the new bound, and setEnable(false) makes the view ignore touches.
 */
package com.torrato.quDancing.videoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar for choosing a range between a start and an end number (the player's loop, in ms): two
 * round cursors that the user drags, the chosen part highlighted, and a mark for the current play
 * position inside it. Each cursor move reports the cursor's value as text.
 */
public class RangeSelectionView extends View {

    /**
     * Called after every cursor move, even when the value did not change, with the value as a
     * decimal string.
     */
    public interface OnChangeListener {
        void leftCursor(String num);

        void rightCursor(String num);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Eight dp in pixels; it sizes the cursors, insets the track at both ends and sets the wanted
     * height (three radii).
     */
    private final float radius;
    private int startNum;
    private int endNum = 100;
    private int leftValue;
    private int rightValue = 100;
    /**
     * -1 means no mark; onDraw draws the mark only between the two cursors, so -1 stays hidden
     * while the range starts at 0 or above.
     */
    private int progress = -1;
    private boolean enable = true;
    /**
     * Set on ACTION_DOWN, cleared on up, cancel and setEnable.
     */
    private int dragging; // 0 none, 1 left, 2 right
    private OnChangeListener onChangeListener;

    public RangeSelectionView(Context context) {
        this(context, null);
    }

    public RangeSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * getResources().getDisplayMetrics().density;
    }

    /**
     * No check keeps startNum below endNum; xOf draws everything at the left end when the span is
     * zero or negative.
     */
    public void setStartNum(int startNum) {
        this.startNum = startNum;
        leftValue = startNum;
        invalidate();
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
        rightValue = endNum;
        invalidate();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    /**
     * false freezes the cursors (while the chosen range plays).
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        // Clearing the drag means moveCursor changes nothing until a new touch down.
        dragging = 0;
    }

    /**
     * Puts the cursors back at the start and end numbers and clears the play mark.
     */
    public void reSetValue() {
        leftValue = startNum;
        rightValue = endNum;
        progress = -1;
        invalidate();
    }

    /**
     * Moves the play mark to the given value.
     */
    public void progressRefresh(int value) {
        progress = value;
        invalidate();
    }

    /**
     * Example: no padding, 216 px wide, radius 8 gives left 8 and width 200; with the range 0 to
     * 1000, value 250 lands at 8 + 200 * 250 / 1000 = 58.
     */
    private float xOf(int value) {
        float left = getPaddingLeft() + radius;
        float width = getWidth() - getPaddingRight() - radius - left;
        int span = endNum - startNum;
        return span <= 0 ? left : left + width * (value - startNum) / span;
    }

    /**
     * The inverse of xOf, clamped to the track: with the example numbers x 58 gives fraction 0.25
     * and value 250, and any x past either end gives startNum or endNum.
     */
    private int valueOf(float x) {
        float left = getPaddingLeft() + radius;
        float width = getWidth() - getPaddingRight() - radius - left;
        float fraction = width <= 0 ? 0 : Math.max(0, Math.min(1, (x - left) / width));
        return startNum + Math.round(fraction * (endNum - startNum));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three radii leave room for the cursor circles, which are two radii across.
        int height = (int) (radius * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float lineHeight = radius / 3;
        float leftX = xOf(leftValue);
        float rightX = xOf(rightValue);
        paint.setColor(0x80FFFFFF);
        // Drawn back to front: the whole track, the chosen part over it, the play mark, then the
        // cursors on top.
        canvas.drawRect(xOf(startNum), y - lineHeight / 2, xOf(endNum), y + lineHeight / 2, paint);
        paint.setColor(0xFFE84E40);
        canvas.drawRect(leftX, y - lineHeight / 2, rightX, y + lineHeight / 2, paint);
        if (progress >= leftValue && progress <= rightValue) {
            paint.setColor(0xFFFFFFFF);
            float px = xOf(progress);
            canvas.drawRect(px - lineHeight / 2, y - radius, px + lineHeight / 2, y + radius, paint);
        }
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(leftX, y, radius, paint);
        canvas.drawCircle(rightX, y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                // On a tie the left cursor wins, so when both sit on the same spot only the left
                // one moves, and only toward the start.
                dragging = Math.abs(x - xOf(leftValue)) <= Math.abs(x - xOf(rightValue)) ? 1 : 2;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A tap alone already moves the chosen cursor to the touch point.
                moveCursor(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveCursor(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
        }
        // Other actions, such as extra pointers, are not handled.
        return false;
    }

    private void moveCursor(float x) {
        int value = valueOf(x);
        if (dragging == 1) {
            // The left cursor cannot pass the right one: with right at 600, a touch at value 700
            // leaves left at 600.
            leftValue = Math.min(value, rightValue);
            if (onChangeListener != null) {
                onChangeListener.leftCursor(String.valueOf(leftValue));
            }
        } else if (dragging == 2) {
            // Likewise the right cursor stops at the left one's value.
            rightValue = Math.max(value, leftValue);
            if (onChangeListener != null) {
                onChangeListener.rightCursor(String.valueOf(rightValue));
            }
        }
        invalidate();
    }
}
