/* Stand-in for LoopRotarySwitchView (com.dalong.library, not served here): a carousel that sets its children
   round a circle of radius R seen from the front (the front one largest and on top). A drag turns it and
   it settles on the nearest item; it can also turn by itself; a tap reports the front item. */
package com.dalong.library.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.dalong.library.listener.OnItemClickListener;
import com.dalong.library.listener.OnLoopViewTouchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoopRotarySwitchView extends RelativeLayout {

    public enum AutoScrollDirection {
        left, right
    }

    private float radius = 200;
    private float angle;
    private boolean autoRotation;
    private long autoRotationTime = 3000;
    private AutoScrollDirection direction = AutoScrollDirection.left;
    private OnItemClickListener itemClickListener;
    private OnLoopViewTouchListener touchListener;
    private ValueAnimator animator;
    private float downX, lastX;
    private boolean dragged;
    private final int touchSlop;

    private final Runnable autoTurn = new Runnable() {
        @Override
        public void run() {
            if (!autoRotation) return;
            if (getChildCount() > 1) rotateTo(Math.round(angle / step()) + (direction == AutoScrollDirection.left ? 1 : -1));
            postDelayed(this, autoRotationTime);
        }
    };

    public LoopRotarySwitchView(Context context) {
        this(context, null);
    }

    public LoopRotarySwitchView(Context context, AttributeSet attrs) {
        // The XML attributes are ignored here, so radius, auto-rotation and direction come only
        // from the setters. The library also reads them from the layout.
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setChildrenDrawingOrderEnabled(true);
    }

    /** Radius of the circle, in pixels. */
    public LoopRotarySwitchView setR(float r) {
        radius = r;
        requestLayout();
        return this;
    }

    public LoopRotarySwitchView setAutoRotation(boolean auto) {
        autoRotation = auto;
        restartAutoTurn();
        return this;
    }

    /** left: items move to the left, the next one coming to the front. */
    public LoopRotarySwitchView setAutoScrollDirection(AutoScrollDirection scrollDirection) {
        direction = scrollDirection;
        return this;
    }

    /** Milliseconds between turns while auto-rotating. */
    public LoopRotarySwitchView setAutoRotationTime(long time) {
        autoRotationTime = time;
        restartAutoTurn();
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnLoopViewTouchListener(OnLoopViewTouchListener listener) {
        touchListener = listener;
    }

    private float step() {
        return 360f / Math.max(1, getChildCount());
    }

    private int frontIndex() {
        int n = getChildCount();
        if (n == 0) return 0;
        int index = Math.round(angle / step()) % n;
        return index < 0 ? index + n : index;
    }

    private double childAngle(int i) {
        return Math.toRadians(i * step() - angle);
    }

    private void place() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            double a = childAngle(i);
            float scale = 0.6f + 0.4f * (float) ((Math.cos(a) + 1) / 2);
            child.setTranslationX((float) (radius * Math.sin(a)));
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        invalidate();
    }

    private void rotateTo(int index) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(angle, index * step());
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                place();
            }
        });
        animator.start();
    }

    private void restartAutoTurn() {
        removeCallbacks(autoTurn);
        if (autoRotation && isAttachedToWindow()) postDelayed(autoTurn, autoRotationTime);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        place();
    }

    /** Children further back are drawn first. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        List<Integer> order = new ArrayList<>();
        for (int k = 0; k < childCount; k++) order.add(k);
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Double.compare(Math.cos(childAngle(a)), Math.cos(childAngle(b)));
            }
        });
        return order.get(i);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) touchListener.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) animator.cancel();
                removeCallbacks(autoTurn);
                downX = lastX = x;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - downX) > touchSlop) dragged = true;
                if (dragged && radius > 0) {
                    angle -= (float) Math.toDegrees((x - lastX) / radius);
                    place();
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged && itemClickListener != null && getChildCount() > 0) {
                    itemClickListener.onItemClick(frontIndex(), getChildAt(frontIndex()));
                }
                rotateTo(Math.round(angle / step()));
                restartAutoTurn();
                return true;
            case MotionEvent.ACTION_CANCEL:
                rotateTo(Math.round(angle / step()));
                restartAutoTurn();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoTurn);
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}
