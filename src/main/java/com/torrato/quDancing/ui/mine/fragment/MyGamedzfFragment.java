/*
 * Shows pages of GameListModel rows from TeamModel.my_game_list in a RecyclerView wrapped in a
 * SmartRefreshLayout. currPage is the shared state. Pull-to-refresh, onResume and refresh() set it
 * to 1, and load-more raises it by one. The single callback in initData then uses it to decide
 * whether to replace or append rows and which finish call ends the spinner. ButterKnife binds the
 * views in onCreateView before initView, initData and initRefreshView run, and onDestroyView
 * unbinds them.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.GameListModel;
import com.torrato.quDancing.model.quwudao.TeamModel;
import com.torrato.quDancing.ui.mine.adapter.GameListAdpter;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

/**
 * 我的比赛列表
 */
public class MyGamedzfFragment extends BaseFragment {


    /**
     * Page number sent with the next request. The callbacks in initData read it when the response
     * arrives, not when the request was sent.
     */
    private int currPage = 1;
    Unbinder unbinder;
    private GameListAdpter gameListAdpter;
    /**
     * Page 1 replaces the contents of this list and later pages append to it, and each change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<GameListModel> gameListModels = new ArrayList<>();


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_game_dzf_layout);
    }

    /**
     * 创建碎片实例
     */
    public static MyGamedzfFragment newInstance() {
        Bundle bundle = new Bundle();
        MyGamedzfFragment fragment = new MyGamedzfFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Binding must come first, because initView and initRefreshView both use the bound
        // views.
        View contentView = super.onCreateView(inflater, parent, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        initView();
        initData();
        initRefreshView();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, so the first display sends this request
        // twice. It starts again from page 1, so the list is replaced rather than appended to.
        currPage = 1;
        initData();
    }

    //初始化视图
    private void initView() {
        gameListAdpter = new GameListAdpter(getContext(), gameListModels);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        dzfRecycler.setLayoutManager(linearLayoutManager);
        dzfRecycler.setAdapter(gameListAdpter);
        gameListAdpter.setEmptyView(initEmptyView());
        gameListAdpter.setOnItemClickListener(new GameListAdpter.OnItemClickListener() {
            @Override
            public void onItemClick(String game_id, String group_id) {
            }
        });
    }

    /**
     * 下拉刷新网络请求
     */
    private void initData() {
        // Passes 0 as the first argument and the current page as the second; MygameyzfFragment
        // makes the same call with 1.
        new TeamModel().my_game_list(0, currPage, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object model) {
                // Unchecked cast: the model must be an ArrayList of GameListModel, or a
                // ClassCastException is thrown here.
                ArrayList<GameListModel> array = (ArrayList<GameListModel>) model;
                if(currPage == 1) {
                    gameListModels.clear();
                }
                gameListModels.addAll(array);
                gameListAdpter.notifyDataSetChanged();
                // unbind sets this field to null in onDestroyView, so a response that arrives
                // after the view is gone only updates the list.
                if (dzfSmartRefreshLayout == null) {
                    return;
                }
                // Page 1 ends the refresh and turns load-more back on. The no-more-data state is
                // decided only on later pages.
                if (currPage == 1) {
                    dzfSmartRefreshLayout.finishRefresh();
                    dzfSmartRefreshLayout.setEnableLoadMore(true);
                } else {
                    // Fewer than 10 rows marks the last page. If page 3 returns 7 rows, load-more
                    // ends with no more data. If it returns 10, load-more stays open for page 4.
                    if (array.size() >= 10) {
                        dzfSmartRefreshLayout.finishLoadMore();
                    } else {
                        dzfSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void failed(ResultsModel error) {
                // Passing false ends the spinner as failed. A failed later page moves currPage back
                // so that page is asked for again.
                ToastUtil.showToast(error.getErrorMsg());
                if (currPage == 1) {
                    if (dzfSmartRefreshLayout != null) {
                        dzfSmartRefreshLayout.finishRefresh(false);
                        dzfSmartRefreshLayout.setEnableLoadMore(true);
                    }
                } else {
                    // Example: load-more raised currPage from 2 to 3 and page 3 failed. It drops
                    // back to 2, so the next load-more asks for 3 again.
                    currPage--;
                    if (dzfSmartRefreshLayout != null) {
                        dzfSmartRefreshLayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void StartOp() {

            }
        });
    }


    @BindView(R.id.dzf_recycler)
    RecyclerView dzfRecycler;
    @BindView(R.id.dzf_smartRefreshLayout)
    SmartRefreshLayout dzfSmartRefreshLayout;

    //下拉刷新，上拉加载
    private void initRefreshView() {
        dzfSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currPage = 1;
                initData();
            }
        });
        dzfSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request is sent; failed() lowers it again if the page cannot
                // be loaded.
                currPage++;
                initData();
            }
        });
    }


    //点击返回顶部刷新
    public void refresh() {
        // Skipped until initView has created the adapter. Load-more is switched off here, and the
        // page-1 success or failure branch in initData turns it back on.
        if (gameListAdpter != null) {
            dzfRecycler.smoothScrollToPosition(0);
            currPage = 1;
            dzfSmartRefreshLayout.setEnableLoadMore(false);
            initData();
        }
    }

    /**
     * 初始化list空布局
     */
    private View initEmptyView() {
        // empty_layout must contain both ids, or findViewById returns null and the following call
        // throws a NullPointerException.
        View emptyView = inflateContentView(R.layout.empty_layout);
        ImageView emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        emptyIv.setImageResource(R.mipmap.comment_empty);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText(getString(R.string.no_message));
        return emptyView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null, which the null checks in the initData callbacks
        // depend on. A second call throws IllegalStateException.
        unbinder.unbind();
    }

}
