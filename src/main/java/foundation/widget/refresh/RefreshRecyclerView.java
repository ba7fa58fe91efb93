/*
 * Wraps a vertical list and an optional empty view in one frame inside a pull-to-refresh layout,
 * and forwards both pulls and reaching the end of the list to a single listener. An adapter
 * observer keeps the empty view and the list in step with the item count. mLoadingMore and
 * isRefreshing stop a load-more from starting while another load runs, so the caller must call
 * setPullLoadMoreCompleted after each refresh or load-more ends.
 */
package foundation.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A RecyclerView with pull-to-refresh and load-more: pulling down calls onRefresh, scrolling to the
 * last item calls onLoadMore (until setNoMore(true) or setIsLoadMoreEnabled(false)). The empty view
 * shows in place of the list while the adapter has no items.
 */
public class RefreshRecyclerView extends SwipeRefreshLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The one direct child of this layout. It stacks the list and the empty view, and only one of
     * them is visible once an empty view is set.
     */
    private final FrameLayout mContainer;
    private final RecyclerView mRecyclerView;
    private View mEmptyView;
    private PullLoadMoreListener mListener;
    /**
     * Set when onLoadMore is called and cleared only by setPullLoadMoreCompleted.
     */
    private boolean mLoadingMore;
    private boolean mNoMore;
    private boolean mLoadMoreEnabled = true;

    /**
     * Only the callbacks that can change the item count are overridden; changed and moved ranges
     * keep the count.
     */
    private final RecyclerView.AdapterDataObserver mEmptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public RefreshRecyclerView(Context context) {
        super(context);
        mContainer = new FrameLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mContainer.addView(mRecyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The list sits in a frame with the empty view, so the pull must ask the list itself.
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // While the empty view is shown the list is GONE, so this answers false and the
                // pull works on the empty view too.
                return mRecyclerView.getVisibility() == VISIBLE && mRecyclerView.canScrollVertically(-1);
            }
        });
        // Forwards the pull to mListener. The field is read on each pull, so a listener set later
        // is still used.
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This fires on every scroll step at the bottom while moving down, so the guards
                // in loadMore keep it to one call per load.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mListener = listener;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecyclerView.getAdapter();
        // Detaching the observer first stops an old adapter from toggling the empty view after it
        // is replaced.
        if (old != null) {
            old.unregisterAdapterDataObserver(mEmptyObserver);
        }
        mRecyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        // Only one empty view is kept in the frame.
        if (mEmptyView != null) {
            mContainer.removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        if (emptyView != null) {
            mContainer.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateEmptyView();
    }

    /**
     * Ends a refresh or a load-more, so the next one can start.
     */
    public void setPullLoadMoreCompleted() {
        mLoadingMore = false;
        setRefreshing(false);
    }

    /**
     * True when the last page has been loaded: scrolling to the end loads nothing more.
     */
    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
    }

    public void setIsLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    private void loadMore() {
        // No load-more starts while a pull-refresh runs or while an earlier load-more is
        // unfinished.
        if (mListener == null || mLoadingMore || mNoMore || !mLoadMoreEnabled || isRefreshing()) {
            return;
        }
        mLoadingMore = true;
        mListener.onLoadMore();
    }

    private void updateEmptyView() {
        if (mEmptyView == null) {
            return;
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // With no adapter, the list counts as empty.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        mRecyclerView.setVisibility(empty ? GONE : VISIBLE);
    }
}
