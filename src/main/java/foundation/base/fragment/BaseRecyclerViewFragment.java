/*
 * A base fragment that hosts a RefreshRecyclerView list, sets up its layout manager and spacing,
 * and runs page-based loading. onActivityCreated calls initView and then loadData. loadData,
 * onRefresh and onLoadMore each record a refresh state and a page number, then call the subclass's
 * loadListData. The subclass must hand its result back through loadDataFinish, and reloadData then
 * uses the saved state to replace the list, append to it or roll the page back. The inner adapter
 * passes holder creation, view types and binding back to the fragment's hooks.
 */
package foundation.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.common.library.R;

import foundation.enums.RefreshState;
import foundation.widget.recyclerView.GridSpaceItemDecoration;
import foundation.widget.recyclerView.SpaceItemDecoration;
import foundation.widget.refresh.RefreshRecyclerView;
import foundation.widget.refresh.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * Subclasses supply view holders, binding and the data request, while T is the item type kept in
 * _dataSource.
 */
public abstract class BaseRecyclerViewFragment<T> extends BaseFragment implements RefreshRecyclerView.PullLoadMoreListener {
    public RefreshRecyclerView _refreshLayout;
    public RecyclerView mRecyclerView;
    /**
     * Starts at 1 and is reset to 1 by loadData and onRefresh, so subclasses read it when building
     * a request.
     */
    public int kPage = 1;
    /**
     * A refresh that returns fewer than this many items, for example 7 of 10, turns off pull-up
     * loading.
     */
    protected final int kPageSize = 10;
    protected BaseRecyclerViewAdapter _adapter;
    protected int spacingInPixels;
    protected int spanCount = 2;
    protected int orientation = LinearLayoutManager.VERTICAL;
    protected ArrayList<T> _dataSource = new ArrayList<T>();
    /**
     * Set before every request and read by reloadData to decide how the result is applied; it
     * stays null until loadData first runs.
     */
    private RefreshState _RefreshState;
    private int preScrollState;

    protected boolean getSortType() {
        return true; //true 为线性布局，false 为网格布局
    }

    /**
     * 返回列表布局
     */
    public ViewGroup getListLayout() {
        return _refreshLayout;
    }

    @Override
    protected View onCreateContentView() {
        // The list widget is built here so mRecyclerView already exists when initView runs later
        // from onActivityCreated.
        _refreshLayout = new RefreshRecyclerView(getActivity());
        mRecyclerView = _refreshLayout.getRecyclerView();
        return _refreshLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first, because reloadData uses the adapter that initView creates.
        initView();
        loadData();
    }

    /**
     * 是否可以下拉刷新
     *
     * @param enabeld 是否可以下拉
     */
    protected void setRefreshEnabeld(boolean enabeld) {
        _refreshLayout.setEnabled(enabeld);
    }

    private void initView() {

        _refreshLayout.setOnPullLoadMoreListener(this);

        // The hooks are read only once here, so overriding them changes the layout but setting the
        // fields later does not.
        spacingInPixels = getSpacingInPixels();
        orientation = getOrientation();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A zero change duration makes item change animations finish at once.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        if (getSortType()) {
            //线性
            if (!showDivider()) {
                mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            }

            android.support.v7.widget.LinearLayoutManager linearLayoutManager = new android.support.v7.widget.LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
        } else {
            //网格
            if (!showDivider()) {

                mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(getSpanCount(), spacingInPixels, false));
            }
            // With the defaults this gives a vertical grid of 2 columns.
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getSpanCount(), orientation, false));
        }
        _adapter = new ListViewAdapter(getActivity(), _dataSource);

        _refreshLayout.setAdapter(_adapter);

        _refreshLayout.setEmptyView(emptyView());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the pull-to-refresh indicator when the fragment is paused.
        if (_refreshLayout.isRefreshing()) {
            _refreshLayout.setRefreshing(false);
        }
    }

    /**
     * ListSort为false(网格)时的列数
     */
    protected int getSpanCount() {
        return spanCount;
    }

    /**
     * ListSort为false(网格)时的方向
     */
    protected int getOrientation() {
        return orientation;
    }

    /**
     * 是否显示分割线 默认false
     */
    protected boolean showDivider() {
        return false;
    }

    /**
     * 分割线的大小
     */
    protected int getSpacingInPixels() {
        return getResources().getDimensionPixelSize(R.dimen.dimen_div_5);
    }

    /**
     * 是否需要分页请求
     *
     * @return 默认是
     */
    protected boolean isPaged() {
        return true;
    }

    /**
     * Only the initial load passes true, so pull refresh and load more show no loading layout.
     */
    private void updateData(boolean showLoadLayout) {
        if (showLoadLayout)
            showLoading();

        loadListData();
    }

    private void reloadData(ArrayList<T> dataSource) {
        if (null != dataSource) {
            // The first load replaces the items but leaves the footer's load-more settings as they
            // are.
            if (_RefreshState == RefreshState.LS_INIT) {
                _adapter.setDatas(dataSource);
            } else if (_RefreshState == RefreshState.LS_Refresh) {
                _dataSource = dataSource;
                _adapter.setDatas(dataSource);
                _refreshLayout.setPullLoadMoreCompleted();
                // For example, 7 items is fewer than 10, so noMore is set and loading more is
                // disabled, while 10 items enables it again.
                if (dataSource.size() < kPageSize) {
                    _refreshLayout.setNoMore(true);
                    _refreshLayout.setIsLoadMoreEnabled(false);
                } else {
                    //开放上拉监听
                    _refreshLayout.setNoMore(false);
                    _refreshLayout.setIsLoadMoreEnabled(true);
                }
            } else {
                //加载更多
                _refreshLayout.setPullLoadMoreCompleted();

                // An empty page marks noMore but leaves load-more enabled, and the empty list is
                // still passed to addItems.
                if (dataSource.size() == 0) {
                    _refreshLayout.setNoMore(true);
                }
                _adapter.addItems(dataSource);
            }
            // Resynced from the adapter so that getCount and getItem match what is on screen.
            _dataSource = _adapter.getData();
        } else {
            _refreshLayout.setPullLoadMoreCompleted();
            if (_RefreshState == RefreshState.LS_LoadMore) {
                // A failed load-more keeps the shown items and steps back to the last loaded page.
                kPage = kPage - 1;
            } else {
                // Null data clears the list on the first load and on refresh.
                _adapter.setDatas(new ArrayList<T>());
            }
        }
    }

    protected void loadData() {
        _RefreshState = RefreshState.LS_INIT;
        kPage = 1;
        updateData(true);
    }


    /**
     * Subclasses call this when loadListData finishes, passing null to signal a failed request,
     * and it also hides the loading layout.
     */
    public void loadDataFinish(ArrayList<T> dataSource) {
        reloadData(dataSource);
        hideLoading();
    }

    protected View emptyView() {
        View view = getEmptyView();
        // Falls back to the library's empty_view layout when getEmptyView is not overridden.
        return null == view ? inflateContentView(R.layout.empty_view) : view;
    }

    protected View getEmptyView() {
        return null;
    }

    public int getListItemViewType(int position) {
        return 0;
    }

    /**
     * Called from the adapter's onCreateViewHolder with the type returned by getListItemViewType.
     */
    public abstract RecyclerView.ViewHolder getViewHolder(int viewType);

    public abstract void BindViewHolder(RecyclerView.ViewHolder item, int position, int viewType, Object model);

    protected int getItemCount() {
        return pageSize();
    }

    //一页多大
    protected int pageSize() {
        return kPageSize;
    }

    protected int getCount() {
        return _dataSource.size();
    }

    protected T getItem(int position) {
        return _dataSource.get(position);
    }

    /**
     * Should request page kPage and report the result through loadDataFinish.
     */
    public abstract void loadListData();


    @Override
    public void onRefresh() {
        _RefreshState = RefreshState.LS_Refresh;
        kPage = 1;
        updateData(false);
    }

    @Override
    public void onLoadMore() {
        _RefreshState = RefreshState.LS_LoadMore;
        // For example, page 3 becomes 4, and if the result is null reloadData moves it back to 3.
        kPage = kPage + 1;
        updateData(false);
    }

    /**
     * Created by initView over _dataSource, it passes each RecyclerView callback to the fragment's
     * overridable methods.
     */
    protected class ListViewAdapter extends BaseRecyclerViewAdapter {
        public ListViewAdapter(Context context, ArrayList dataset) {
            super(context, dataset);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return getViewHolder(viewType);
        }


        @Override
        public int getItemViewType(int position) {
            return getListItemViewType(position);
        }

        @Override
        public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object model) {
            BindViewHolder(holder, position, viewType, model);
        }
    }
}
