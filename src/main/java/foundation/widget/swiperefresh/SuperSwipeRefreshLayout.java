package foundation.widget.swiperefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * SwipeRefreshLayout whose refresh listener is told the pull's direction, and whose children can
 * stop it from taking their touches (setAllowParentIntercept(false)).
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public enum Direction {
        TOP
    }

    public interface OnRefreshListener {
        void onRefresh(Direction direction);
    }

    private Direction mDirection = Direction.TOP;
    private boolean mAllowParentIntercept = true;

    public SuperSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(mDirection);
            }
        });
    }

    /**
     * False while a child handles a gesture of its own: this layout then leaves the touches alone.
     */
    public void setAllowParentIntercept(boolean allow) {
        mAllowParentIntercept = allow;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mAllowParentIntercept && super.onInterceptTouchEvent(ev);
    }
}
