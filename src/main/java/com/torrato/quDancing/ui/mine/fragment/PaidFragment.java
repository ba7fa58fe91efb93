/*
 * Shows a paged, pull-to-refresh list of TeamMemberModel entries inside a SignFeeActivity host.
 * onCreateView binds the views, builds the adapter over the shared teamMemberModels list, requests
 * page 1 and then wires the refresh and load-more gestures. Both gestures and refresh() set
 * currpage and call initData. Its callback either replaces the list (page 1) or appends to it,
 * then ends the matching SmartRefreshLayout animation. currpage is the only paging state and is
 * read again inside the callback, so it must be set before initData runs.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.TeamMemberModel;
import com.torrato.quDancing.model.quwudao.TeamModel;
import com.torrato.quDancing.ui.mine.activity.sign.SignFeeActivity;
import com.torrato.quDancing.ui.mine.adapter.SignedPayAdapter;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

public class PaidFragment extends BaseFragment {


    @BindView(R.id.rv_paid)
    RecyclerView rvPaid;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds the binding returned by ButterKnife.bind; onDestroyView releases it, which sets both
     * bound view fields back to null.
     */
    Unbinder unbinder;

    private SignedPayAdapter signedPayAdapter;
    /**
     * One-based page number sent with the next request; 1 means the list is being reloaded rather
     * than extended.
     */
    private int currpage = 1;
    private SignFeeActivity signFeeActivity;
    /**
     * Backing list handed to signedPayAdapter at construction; initData clears and appends it in
     * place, then notifies the adapter.
     */
    private ArrayList<TeamMemberModel> teamMemberModels = new ArrayList<>();

    public static PaidFragment newInstance() {

        Bundle args = new Bundle();

        PaidFragment fragment = new PaidFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from BaseFragment, and the bind must follow it and precede initView,
        // since initView uses rvPaid.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The cast makes SignFeeActivity the required host: any other activity throws
        // ClassCastException here, and initData reads common_id from it.
        signFeeActivity = (SignFeeActivity) getActivity();
        initView();
        // Requests page 1 before the refresh listeners exist, so the first load runs without a
        // gesture; its callback still calls finishRefresh because currpage is 1.
        initData();
        initRefreshView();
        return view;
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_paid);
    }

    private void initView() {
        signedPayAdapter = new SignedPayAdapter(getContext(), teamMemberModels);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPaid.setLayoutManager(manager);
        rvPaid.setAdapter(signedPayAdapter);
        signedPayAdapter.setEmptyView(initEmptyView());
        signedPayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    private void initData() {
        TeamModel teamModel = new TeamModel();
        // currpage is read again inside the callback rather than captured, so its value when the
        // reply arrives decides between replacing and appending.
        teamModel.event_group_list(signFeeActivity.common_id, 0, 0, currpage, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object o) {
                // unbind nulls smartRefreshLayout, so a reply that arrives after onDestroyView
                // stops here before touching the list or views.
                if (smartRefreshLayout == null) {
                    return;
                }
                ArrayList<TeamMemberModel> teamMemberModelArrayList = (ArrayList<TeamMemberModel>) o;
                if (currpage == 1) {
                    teamMemberModels.clear();
                }
                teamMemberModels.addAll(teamMemberModelArrayList);
                signedPayAdapter.notifyDataSetChanged();
                if (currpage == 1) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    // A later page with at least 10 rows is taken as possibly followed by more.
                    // For example, 7 rows on page 3 end paging with no-more-data, while 10 rows
                    // leave load-more enabled. Page 1 never checks the count.
                    if (teamMemberModelArrayList.size() >= 10) {
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // The toast is shown before the null check, so it appears even when the view is
                // already gone.
                ToastUtil.showToast(resultsModel.getErrorMsg());
                if (smartRefreshLayout == null) {
                    return;
                }
                if (currpage == 1) {
                    // Passing false ends the refresh or load-more animation marked as
                    // unsuccessful.
                    smartRefreshLayout.finishRefresh(false);
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void StartOp() {

            }
        });
    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currpage = 1;
                initData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances before the request, so the callback sees a page above 1 and appends.
                currpage += 1;
                initData();
            }
        });
    }

    /**
     * Reloads the first page; SignFeeActivity calls it when the shown tab is tapped again.
     */
    public void refresh() {
        currpage = 1;
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; the null checks in initData's callbacks rely on this.
        unbinder.unbind();
    }

    private View initEmptyView() {
        // Placeholder handed to the adapter's setEmptyView in initView, shown while the list has
        // no rows.
        View parent = inflateContentView(R.layout.empty_layout);
        ((ImageView) parent.findViewById(R.id.empty_iv)).setImageResource(R.mipmap.search_empty);
        ((TextView) parent.findViewById(R.id.empty_tv)).setText(getString(R.string.empty_data));
        return parent;
    }
}
