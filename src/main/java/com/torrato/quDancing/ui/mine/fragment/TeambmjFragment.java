/*
 * Shows a paged, vertically scrolling list of TeamModel rows fetched with
 * TeamModel.team_order_list(2, page, ...), with pull-to-refresh for page 1 and pull-up to load
 * later pages. onCreateView binds the views, builds the adapter over teamModels, requests the
 * current page and then attaches the refresh listeners. currpage is the state they share: the
 * listeners and refresh() set it before calling initData, and the callbacks read it to choose
 * between replacing and appending rows and to pick which refresh-layout finish call to make.
 * Tapping a row opens EventDetailActivity with that row's model.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.TeamModel;
import com.torrato.quDancing.ui.mine.activity.sign.EventDetailActivity;
import com.torrato.quDancing.ui.mine.adapter.TeamAdapter;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

public class TeambmjFragment extends BaseFragment {
    /**
     * Holds the binding returned by ButterKnife.bind; calling its unbind nulls recyclerView and
     * smartRefreshLayout.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_event)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private TeamAdapter teamAdapter;
    /**
     * This one instance is passed to TeamAdapter and is only cleared and appended, never
     * reassigned; the click handler indexes into it by position.
     */
    private ArrayList<TeamModel> teamModels=new ArrayList<>();
    /**
     * 1-based page sent with each request; pull-up raises it, and a failed later page lowers it
     * again.
     */
    private int currpage = 1; //当前页

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come first because initView dereferences recyclerView and the request
        // callbacks use smartRefreshLayout.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // The first request goes out with currpage 1 before any refresh listener is attached.
        initData();
        initRefreshView();
        return view;
    }

    @Override
    protected View onCreateContentView() {
        // The layout needs both rv_event and smartRefreshLayout, because the generated binding
        // looks both up as required views.
        return inflateContentView(R.layout.fragment_team_bm_layout);
    }


    private void initView() {
        teamAdapter = new TeamAdapter(getContext(), teamModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(teamAdapter);
        teamAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), EventDetailActivity.class);
                // putExtra with an object argument needs TeamModel to be Serializable or
                // Parcelable.
                intent.putExtra("teamModel", teamModels.get(position));
                startActivity(intent);
            }
        });
        // The adapter shows this view in place of rows while the list is empty.
        teamAdapter.setEmptyView(initEmptyView());
    }

    private void initData(){
        // The callbacks read currpage when the response arrives, not when the request is sent, so
        // they act on whichever page was set last.
        new TeamModel().team_order_list(2, currpage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object results) {
                // Unchecked cast: if the result is not an ArrayList, a ClassCastException is
                // thrown here.
                ArrayList<TeamModel> models = (ArrayList<TeamModel>) results;
                // Page 1 replaces the rows and later pages append them; for example, page 1 with
                // 10 rows followed by page 2 with 4 rows leaves 14.
                if (currpage == 1) {
                    teamModels.clear();
                }
                teamModels.addAll(models);
                teamAdapter.notifyDataSetChanged();

                // Page 1 ends the refresh and turns load-more back on, since refresh() turns it
                // off; its size is not checked. On a later page, 10 or more rows keep load-more
                // available, and fewer rows, for example 7 on page 3, mark the end of the data.
                if (currpage == 1) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.setEnableLoadMore(true);
                } else {
                    if (models.size() >= 10) {//满10条就让他加载下一页
                        smartRefreshLayout.finishLoadMore();
                    } else {//最后一页
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }

            }

            @Override
            public void failed(ResultsModel results) {
                ToastUtil.showToast(results.getErrorMsg());
                // A failed page 1 ends the refresh as unsuccessful and turns load-more back on. A
                // failed later page undoes the increment from onLoadMore, so currpage 3 drops back
                // to 2 and the next pull-up asks for 3 again.
                if (currpage == 1) {
                    smartRefreshLayout.finishRefresh(false);
                    smartRefreshLayout.setEnableLoadMore(true);
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                    currpage--;
                }
            }
        });
    }

    private View initEmptyView() {
        View emptyView = inflateContentView(R.layout.empty_layout);
        ((ImageView) emptyView.findViewById(R.id.empty_iv)).setImageResource(R.mipmap.comment_empty);
        ((TextView) emptyView.findViewById(R.id.empty_tv)).setText(getString(R.string.no_message));
        return emptyView;
    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always starts over at page 1, so successful clears the old rows.
                currpage = 1;
                initData();
            }
        });

        // 上拉加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments before the request; failed undoes it if the page does not load.
                currpage++;
                initData();
            }
        });
    }

    public static TeambmjFragment newInstance() {
        // The Bundle is empty; nothing in this class reads arguments.
        Bundle args = new Bundle();
        TeambmjFragment fragment = new TeambmjFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing before initView has created the adapter. Otherwise it scrolls to the top,
     * turns off load-more on the refresh layout until page 1 returns and reloads page 1.
     */
    public void refresh() {
        if (teamAdapter != null) {
            recyclerView.smoothScrollToPosition(0);
            currpage = 1;
            smartRefreshLayout.setEnableLoadMore(false);
            initData();
        }
    }
}
