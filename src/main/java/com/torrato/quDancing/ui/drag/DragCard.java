/*
 * A CardView that can hand touch interception and touch handling to its own OnTouchListener. When
 * a listener is set, its result fully replaces CardView's behavior, and when none is set, the
 * default applies.
 */
package com.torrato.quDancing.ui.drag;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 处理滑动事件
 */

public class DragCard extends CardView {
    private OnTouchListener onTouchListener;

    public DragCard(Context context) {
        super(context);
    }

    public DragCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This overloads View.setOnTouchListener, since the parameter is the nested type; passing null
     * restores default handling.
     */
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    /**
     * Both defaults return false, so a listener that overrides neither makes the card neither
     * intercept nor consume touches.
     */
    public interface OnTouchListener {
        default boolean onTouchEvent(MotionEvent event) {
            return false;
        }

        default boolean onInterceptTouchEvent(MotionEvent ev) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (onTouchListener != null) {
            return onTouchListener.onInterceptTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onTouchListener != null) {
            return onTouchListener.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }
}
