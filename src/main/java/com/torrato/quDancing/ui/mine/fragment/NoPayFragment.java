/*
 * Lists team members for the host activity's common_id through event_group_list, paged with a
 * SmartRefreshLayout. onCreateView binds the views, takes the activity as SignFeeActivity, sets up
 * the adapter, sends the first request and then attaches the refresh and load-more listeners.
 * Refresh and refresh() set currpage to 1 and load more increments it. Each of these paths ends in
 * initData, whose callbacks read currpage to decide whether to replace or append the list and how
 * to finish the refresh layout.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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

public class NoPayFragment extends BaseFragment {
    @BindView(R.id.ig_all_check)
    ImageView igAllCheck;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.rv_pay)
    RecyclerView rvPay;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    Unbinder unbinder;

    /**
     * The cast in onCreateView throws ClassCastException if the host is any other activity, and
     * initData reads its common_id on every request.
     */
    private SignFeeActivity signFeeActivity;
    private SignedPayAdapter signedPayAdapter;
    /**
     * 1 means a refresh; higher values mean load more. The request sends it as the page, with 0, 0.
     * currpage also decides whether results replace or append, and which finish call runs.
     */
    private int currpage = 1;

    /**
     * Handed to SignedPayAdapter and changed in place, then followed by notifyDataSetChanged.
     */
    private ArrayList<TeamMemberModel>teamMemberModels = new ArrayList<>();


    public static NoPayFragment newInstance() {
        Bundle args = new Bundle();

        NoPayFragment fragment = new NoPayFragment();
        fragment.setArguments(args);

        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        signFeeActivity = (SignFeeActivity) getActivity();
        initView();
        // The first request goes out before the listeners are attached; its reply goes through the
        // same callbacks as later ones.
        initData();
        initRefreshView();
        return view;
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_no_pay);
    }

    private void initView() {
        signedPayAdapter = new SignedPayAdapter(getContext(),teamMemberModels);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvPay.setLayoutManager(layoutManager);

        rvPay.setAdapter(signedPayAdapter);

        signedPayAdapter.setEmptyView(initEmptyView());

        //对item加上点击事件
        signedPayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    private void initData(){
        TeamModel teamModel = new TeamModel();
        // The callbacks read the currpage field when the reply arrives, not the value that was
        // sent with the request.
        teamModel.event_group_list(signFeeActivity.common_id, 0, 0, currpage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object result) {
                ArrayList<TeamMemberModel>teamData = (ArrayList<TeamMemberModel>) result;
                if (currpage == 1){
                    teamMemberModels.clear();
                }
                // Appending runs before the null check below, so the list and adapter are still
                // updated after unbind has nulled the refresh layout.
                teamMemberModels.addAll(teamData);
                signedPayAdapter.notifyDataSetChanged();
                if (smartRefreshLayout == null){
                    return;
                }
                // Page 1 only ends the refresh. A later page with 10 or more items keeps load more
                // open; with 7 items, for example, it ends with no more data.
                if (currpage == 1){
                    smartRefreshLayout.finishRefresh();
                } else if (teamData.size()>=10){
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void failed(ResultsModel obj) {
                ToastUtil.showToast(obj.getErrorMsg());
                if (smartRefreshLayout == null){
                    return;
                }
                // Ends whichever action currpage points to with a failure; currpage itself is left
                // unchanged.
                if (currpage==1){
                    smartRefreshLayout.finishRefresh(false);
                }else {
                    smartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void initRefreshView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                currpage = 1;
                initData();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                currpage++;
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
        unbinder.unbind();
    }

    @OnClick({ R.id.btn_pay, R.id.rl_checked_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_checked_all:
                break;
            case R.id.btn_pay:
                break;
        }
    }

    /**
     * Shown by the adapter while teamMemberModels is empty.
     */
    private View initEmptyView() {
        View emptyView = this.inflateContentView(R.layout.empty_layout);
        ImageView iv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        iv.setImageResource(R.mipmap.search_empty);
        TextView tv = (TextView) emptyView.findViewById(R.id.empty_tv);
        tv.setText(getString(R.string.empty_data));
        return emptyView;
    }
}
