/*
 * Shows a paged team list with SmartRefreshLayout pull-to-refresh and load-more, and opens
 * EventDetailActivity for a tapped row. currpage is shared by the listeners, refresh and initData:
 * refresh sets it to 1, load-more increments it before the request, and a failed later page steps
 * it back. initData either replaces teamModels with page 1 or appends a later page, then tells the
 * refresh layout how loading ended. teamModels is the adapter's own list, so it is updated in
 * place.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.TeamModel;
import com.torrato.quDancing.ui.mine.activity.sign.EventDetailActivity;
import com.torrato.quDancing.ui.mine.adapter.TeamAdapter;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

public class TeambmFragment extends BaseFragment {
    Unbinder unbinder;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    private TeamAdapter teamAdapter;
    private ArrayList<TeamModel> teamModels = new ArrayList<>();
    private int currpage = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before initView and initRefreshView use recyclerView and
        // smartRefreshLayout. initData starts before the listeners are set, but its reply arrives
        // later through the callback.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        initRefreshView();
        return view;
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_team_bm_layout);
    }

    private void initView() {
        teamAdapter = new TeamAdapter(getContext(), teamModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(teamAdapter);

        teamAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), EventDetailActivity.class);
                // The row is passed as a Serializable extra.
                intent.putExtra("teamModel", teamModels.get(position));
                startActivity(intent);
            }
        });

        teamAdapter.setEmptyView(initEmptyView());

    }

    private void initData() {
        TeamModel teamModel = new TeamModel();
        // Requests page currpage with the fixed first argument 1. The callback reads currpage
        // again when the reply arrives, not the value it had at request time.
        teamModel.team_order_list(1, currpage, new BaseModel.BaseModelIB() {

            @Override
            public void StartOp() {


            }

            @Override
            public void failed(ResultsModel lastError) {
                ToastUtil.showToast(lastError.getErrorMsg());
                // A failed page 1 still re-enables load-more. A failed later page steps currpage
                // back, for example from 3 to 2, so the next load-more asks for page 3 again.
                if (currpage == 1) {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh(false);
                        smartRefreshLayout.setEnableLoadMore(true);
                    }
                } else {
                    currpage = currpage - 1;
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishLoadMore(false);
                    }
                }

            }

            @Override
            public void successful(Object object) {
                // The result is used without a null check. Page 1 replaces the rows and later
                // pages append to them.
                ArrayList<TeamModel> teamModelArrayList = (ArrayList<TeamModel>) object;
                if (currpage == 1) {
                    teamModels.clear();
                }
                teamModels.addAll(teamModelArrayList);
                teamAdapter.notifyDataSetChanged();
                // The rows are applied even after the views are unbound; only the refresh layout
                // calls are skipped.
                if (smartRefreshLayout == null) {
                    return;
                }
                if (currpage == 1) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.setEnableLoadMore(true);
                } else if(teamModelArrayList.size()>=10){
                    smartRefreshLayout.finishLoadMore();
                }else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currpage = 1;
                initData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and failed undoes the step.
                currpage = currpage + 1;
                initData();
            }
        });
    }


    private View initEmptyView() {
        View view = inflateContentView(R.layout.empty_layout);
        ((ImageView) view.findViewById(R.id.empty_iv)).setImageResource(R.mipmap.comment_empty);
        ((TextView) view.findViewById(R.id.empty_tv)).setText(getString(R.string.no_message));
        return view;
    }

    public static TeambmFragment newInstance() {
        Bundle args = new Bundle();
        TeambmFragment fragment = new TeambmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void refresh() {
        // Runs only once the adapter exists. It scrolls to the top, resets to page 1 and turns off
        // the layout's load-more until page 1 returns.
        if (teamAdapter != null) {
            recyclerView.smoothScrollToPosition(0);
            currpage = 1;
            smartRefreshLayout.setEnableLoadMore(false);
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyclerView and smartRefreshLayout, which is why the callbacks check
        // smartRefreshLayout for null.
        unbinder.unbind();
    }
}
