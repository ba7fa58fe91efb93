/*
 * Builds one title TextView per pager page in a horizontal row inside a scroll view, and listens
 * to the pager. Scroll events move the underline between tab titles; selecting a page recolours
 * the tabs and scrolls the selected tab to the middle. The underline is drawn by this view's own
 * onDraw along the bottom edge, sized from the text widths of the titles. Tabs are built only by
 * setViewPager and setIndicatorMode, so the pager's adapter must be set before setViewPager, and a
 * change in page count needs one of them called again.
 */
package foundation.widget.tabpagerindictor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.R;

/**
 * A row of tabs, one per page of a ViewPager (titled by the adapter's page titles), with a line
 * under the selected one. A tap on a tab selects its page.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * MODE_NOWEIGHT_NOEXPAND_SAME: tabs as wide as their titles, not stretched to fill the row,
     * and a line as wide as the selected title.
     */
    public enum IndicatorMode {
        MODE_NOWEIGHT_NOEXPAND_SAME
    }

    /**
     * Its children must all stay TextViews, because updateTabColors and textBounds cast each one.
     */
    private final LinearLayout mTabLayout;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private final int mSelectedColor;
    private final int mNormalColor = 0xFF666666;
    private ViewPager mViewPager;
    private IndicatorMode mIndicatorMode = IndicatorMode.MODE_NOWEIGHT_NOEXPAND_SAME;
    /**
     * The page at the left of the current scroll, or the selected page once scrolling settles.
     */
    private int mCurrentPosition;
    /**
     * The fraction, from 0 up to but not including 1, of the way from mCurrentPosition toward the
     * next page.
     */
    private float mPositionOffset;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // ViewGroups skip onDraw by default; this turns it on so the underline is painted.
        setWillNotDraw(false);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = dp(2);
        mSelectedColor = ContextCompat.getColor(context, R.color.primary_color);
        mIndicatorPaint.setColor(mSelectedColor);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from any earlier pager so only one pager drives the tabs.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        mCurrentPosition = viewPager.getCurrentItem();
        buildTabs();
    }

    public void setIndicatorMode(IndicatorMode mode) {
        mIndicatorMode = mode;
        buildTabs();
    }

    /**
     * The layout that holds the tab views, one child per page.
     */
    public LinearLayout getLinearLayout() {
        return mTabLayout;
    }

    private void buildTabs() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of i for the click listener.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(dp(16), 0, dp(16), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting through the pager lets onPageSelected update the colours and the
                    // scroll.
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabColors();
    }

    private void updateTabColors() {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            tab.setSelected(i == mCurrentPosition);
            tab.setTextColor(i == mCurrentPosition ? mSelectedColor : mNormalColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing before any tabs exist or when the position is past the last tab.
        if (mTabLayout.getChildCount() == 0 || mCurrentPosition >= mTabLayout.getChildCount()) {
            return;
        }
        float[] line = textBounds(mCurrentPosition);
        if (mPositionOffset > 0 && mCurrentPosition + 1 < mTabLayout.getChildCount()) {
            float[] next = textBounds(mCurrentPosition + 1);
            // Example: titles spanning 20..80 and 110..190 with an offset of 0.5 give an underline
            // from 65 to 135.
            line[0] += (next[0] - line[0]) * mPositionOffset;
            line[1] += (next[1] - line[1]) * mPositionOffset;
        }
        int bottom = getHeight();
        canvas.drawRect(line[0], bottom - mIndicatorHeight, line[1], bottom, mIndicatorPaint);
    }

    /**
     * The left and right of the title text of the tab at position.
     */
    private float[] textBounds(int position) {
        TextView tab = (TextView) mTabLayout.getChildAt(position);
        // The width of the title text alone, without the tab's padding, so the line matches the
        // title.
        float textWidth = tab.getPaint().measureText(String.valueOf(tab.getText()));
        float center = tab.getLeft() + tab.getWidth() / 2f;
        return new float[]{center - textWidth / 2f, center + textWidth / 2f};
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        mPositionOffset = 0;
        updateTabColors();
        View tab = mTabLayout.getChildAt(position);
        if (tab != null) {
            // Centres the tab: in a view 400 wide, a tab at left 500 that is 100 wide scrolls to
            // 350; the scroll view clamps at its ends.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dp(float value) {
        // Converts dp to pixels and drops the fraction, so the 2 dp underline is 6 px at density
        // 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
