/*
 * Draws page dots for a ViewPager. setViewPager stores the pager and the current page, and adds a
 * listener that redraws on each page change. The dot count is read from the pager's adapter each
 * time, so onMeasure and onDraw both follow it. The row's width grows with the count, and in
 * onDraw the row is centred in whatever size was granted.
 */
package com.torrato.quDancing.ui.welcome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, centred in the view; the current page's dot is
 * filled white and the others are translucent.
 */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 4 dp and 8 dp in pixels, e.g. at density 2 the radius is 8 px and the gap 16 px.
     */
    private final float radius;
    private final float spacing;
    private ViewPager viewPager;
    private int current;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 8 * density;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        // The measured width depends on the page count, so a new layout is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    private int count() {
        // 0 with no pager or adapter, so the view measures to its padding and draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        // e.g. 3 pages at density 1 give 3*8 + 2*8 = 40 px, plus the horizontal padding.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        // resolveSize honours an exact or at-most size from the parent over the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float total = count * radius * 2 + (count - 1) * spacing;
        // Centre of the first dot, e.g. width 100 and total 40 give 30 + 4 = 34.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }
}
