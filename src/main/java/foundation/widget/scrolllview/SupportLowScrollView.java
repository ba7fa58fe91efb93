/*
 * Forwards each change of scroll position to one optional listener, passing the view itself with
 * the new and old offsets.
 */
package foundation.widget.scrolllview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports scroll changes to a listener on every API level (the platform's own
 * listener needs API 23).
 */
public class SupportLowScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(SupportLowScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Each setScrollViewListener call replaces this rather than adding to it; null turns reporting
     * off.
     */
    private ScrollViewListener mScrollViewListener;

    public SupportLowScrollView(Context context) {
        super(context);
    }

    public SupportLowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupportLowScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The scroll position is already updated here, so the listener reads the new offsets.
        // Scrolls made in code, such as scrollTo, are reported too.
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
