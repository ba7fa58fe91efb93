/*
 * Shows pages of GameListModel rows from TeamModel.my_game_list, called with 1 as its first
 * argument, in a RecyclerView inside a SmartRefreshLayout. currPage is shared between the refresh
 * listeners, onResume, refresh() and the callback in initData. That callback uses it to choose
 * between replacing and appending rows and between ending a refresh and ending a load-more. Views
 * are bound before setup in onCreateView and unbound in onDestroyView.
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
public class MygameyzfFragment extends BaseFragment {


    /**
     * Page number for the next request. It is read by the callbacks when the response arrives, so
     * any change made while a request is in flight affects how that response is handled.
     */
    private int currPage = 1;
    Unbinder unbinder;
    private GameListAdpter gameListAdpter;
    private ArrayList<GameListModel> gameListModels = new ArrayList<>();

    @Override
    protected View onCreateContentView() {
        // Inflates the same layout as MyGamedzfFragment, so the binder looks up the same two view
        // ids.
        return inflateContentView(R.layout.fragment_game_dzf_layout);
    }

    /**
     * 创建碎片实例
     */
    public static MygameyzfFragment newInstance() {
        Bundle bundle = new Bundle();
        MygameyzfFragment fragment = new MygameyzfFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, parent, savedInstanceState);
        // Binding must come first, because initView and initRefreshView both use the bound
        // views.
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
        // twice. It reloads the list from page 1.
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
    }

    private void initData() {
        // The first argument is 1 here and 0 in MyGamedzfFragment; the second is the current page.
        new TeamModel().my_game_list(1, currPage, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object model) {
                // Unchecked cast: any other model type throws ClassCastException.
                ArrayList<GameListModel> array = (ArrayList<GameListModel>) model;
                if(currPage == 1) {
                    gameListModels.clear();
                }
                gameListModels.addAll(array);
                gameListAdpter.notifyDataSetChanged();
                // After onDestroyView the binder has set this field to null, so a late response
                // only updates the list.
                if (dzfSmartRefreshLayout == null) {
                    return;
                }
                // On page 1 this only ends the refresh and does not change whether load-more is
                // enabled.
                if (currPage == 1) {
                    dzfSmartRefreshLayout.finishRefresh();
                } else {
                    // Example: page 2 with 10 rows ends the load-more normally. Page 2 with 4 rows
                    // switches the footer to no more data.
                    if (array.size() >= 10) {
                        dzfSmartRefreshLayout.finishLoadMore();
                    } else {
                        dzfSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void failed(ResultsModel error) {
                // Passing false ends the spinner as failed. A failed load-more steps currPage back.
                ToastUtil.showToast(error.getErrorMsg());
                if (currPage == 1) {
                    if (dzfSmartRefreshLayout != null) {
                        dzfSmartRefreshLayout.finishRefresh(false);
                    }
                } else {
                    // Example: a failed page 4 returns currPage to 3, so the next load-more asks
                    // for page 4 again.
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
                currPage++;
                initData();
            }
        });
    }


    //点击返回顶部刷新
    public void refresh() {
        // Does nothing unless the adapter exists and its isLoadMoreEnable() returns true. When it
        // runs, it scrolls to the top, switches load-more off and reloads page 1.
        if (gameListAdpter != null && gameListAdpter.isLoadMoreEnable()) {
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
        // Both ids must exist in empty_layout, or findViewById returns null and the next call
        // throws.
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
        // Sets the bound fields to null. Calling it a second time throws IllegalStateException.
        unbinder.unbind();
    }

}
