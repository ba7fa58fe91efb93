/*
 * Draws the tab strip for a ViewPager in a horizontally scrolling row. setViewPager subscribes to
 * the pager and builds one TextView per adapter page. Scroll callbacks store the current page and
 * the swipe fraction and trigger a redraw, while a page selection recolours the tabs. dispatchDraw
 * paints the divider and indicator over the children. The tabs are rebuilt only by setViewPager
 * and setIndicatorMode, so the pager needs its adapter before setViewPager is called, and a later
 * adapter change is not reflected.
 */
package com.torrato.quDancing.ui.mine.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager, one per page title, with a line under the current tab that
 * follows the swipe. Tapping a tab shows its page.
 */
public class MyTabPageIndicator extends HorizontalScrollView {

    /**
     * How tabs and the indicator are sized. MODE_WEIGHT_NOEXPAND_SAME: the tabs share the width
     * equally and the indicator is as wide as the tab's text.
     */
    public enum IndicatorMode {
        MODE_WEIGHT_NOEXPAND_SAME
    }

    private static final int SELECTED_COLOR = 0xFFE84E40;
    private static final int NORMAL_COLOR = 0xFF666666;
    private static final int DIVIDER_COLOR = 0xFFE2E2E2;

    /**
     * The scroll view's only child, holding one tab per page.
     */
    private final LinearLayout tabsLayout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private IndicatorMode mode = IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME;
    private boolean sameLine = true;
    /**
     * Index of the page at the left of the current swipe; offset is the fraction, from 0 to 1, of
     * the way to the next page.
     */
    private int position;
    private float offset;

    public MyTabPageIndicator(Context context) {
        this(context, null);
    }

    public MyTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the view's width, so weighted tabs can share it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsLayout = new LinearLayout(context);
        addView(tabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                position = pos;
                offset = positionOffset;
                // Only a redraw is needed here, since tab colours change on selection, not while
                // dragging.
                invalidate();
            }

            @Override
            public void onPageSelected(int pos) {
                position = pos;
                offset = 0;
                updateTabs();
            }
        });
        // The current page is read before the tabs are built, so the right tab starts selected.
        position = pager.getCurrentItem();
        buildTabs();
    }

    /**
     * true draws a thin full-width line under the tabs, on the same line as the indicator; false
     * leaves only the indicator.
     */
    public void setSameLine(boolean sameLine) {
        this.sameLine = sameLine;
        invalidate();
    }

    public void setIndicatorMode(IndicatorMode mode) {
        this.mode = mode;
        buildTabs();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void buildTabs() {
        tabsLayout.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // Without a pager or adapter the strip stays empty.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentItem fires the scroll and select callbacks above, so the indicator
                    // slides to the tapped tab.
                    viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            LinearLayout.LayoutParams lp = mode == IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsLayout.addView(tab, lp);
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabsLayout.getChildAt(i);
            // The selected state is set as well as the colour, for backgrounds that react to it.
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    /** Left and right of the indicator under tab i: the width of its text, centred. */
    private float[] indicatorBounds(int i) {
        TextView tab = (TextView) tabsLayout.getChildAt(i);
        // The text is measured with the tab's own paint, so the indicator matches the rendered
        // text width.
        float textWidth = tab.getPaint().measureText(tab.getText().toString());
        // getLeft is relative to the tab row, which starts at x = 0 of the scrolled content the
        // canvas draws in.
        float center = tab.getLeft() + tab.getWidth() / 2f;
        return new float[]{center - textWidth / 2, center + textWidth / 2};
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = tabsLayout.getChildCount();
        int height = getHeight();
        if (sameLine) {
            paint.setColor(DIVIDER_COLOR);
            // Offsetting by getScrollX keeps this 1 px divider under the visible width while the
            // row is scrolled.
            canvas.drawRect(getScrollX(), height - 1, getScrollX() + getWidth(), height, paint);
        }
        // With no tabs, or a stored position past the last tab, only the divider is drawn.
        if (count == 0 || position >= count) {
            return;
        }
        float[] bounds = indicatorBounds(position);
        // The indicator moves linearly toward the next tab: for example, current [100, 160], next
        // [300, 380] and offset 0.5 give [200, 270].
        if (offset > 0 && position + 1 < count) {
            float[] next = indicatorBounds(position + 1);
            bounds[0] += (next[0] - bounds[0]) * offset;
            bounds[1] += (next[1] - bounds[1]) * offset;
        }
        paint.setColor(SELECTED_COLOR);
        // The 2 dp indicator is drawn after the divider, so it covers it.
        canvas.drawRect(bounds[0], height - dp(2), bounds[1], height, paint);
    }
}
