/*
 * Shows coupons in a RecyclerView driven by CouponsAdapter, with swipe-to-refresh and load-more
 * wired but initData empty, so the list holds only the nine entries that initView seeds: three
 * each with state 6, 3 and 2, all with list_type 0. initListData applies a page of results,
 * replacing the list on page 1 and appending on later pages. ButterKnife binds the views in
 * onCreateView and unbinds them in onDestroyView.
 */
package com.torrato.quDancing.ui.shop.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.shop.CouponsModel;
import com.torrato.quDancing.ui.shop.adapter.CouponsAdapter;

import foundation.base.fragment.BaseFragment;

import java.util.ArrayList;

public class CouponsFragment extends BaseFragment {

    private static final String TYPE = "Type";
    private final static int Type_OVERDUE = 2;
    private final static int Type_UN_USED = 0;
    private final static int Type_USED = 1;
    private CouponsAdapter myAdapter;
    View rootView;
    @BindView(R.id.rv_coupons)
    RecyclerView rvCoupons;
    @BindView(R.id.srl_coupons)
    SwipeRefreshLayout srlCoupons;
    int type;
    Unbinder unbinder;
    /**
     * Starts with the seeded entries and is handed to the adapter; initListData later swaps or
     * extends it.
     */
    private ArrayList<CouponsModel> mCouponsModels = new ArrayList<>();
    private int mPageNo = 1;

    public static CouponsFragment getInstance(int type) {
        CouponsFragment fragment = new CouponsFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_coupons);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        type = arguments.getInt(TYPE);
        initView();
        initData();
    }

    private void initView() {
        // Adds three entries per state in the order 6, 3, 2, so the adapter renders nine rows in
        // that order.
        for (int i = 0; i < 3; i++) {
            CouponsModel couponsModel = new CouponsModel();
            couponsModel.list_type = 0;
            couponsModel.state = 6;
            mCouponsModels.add(couponsModel);
        }

        for (int i = 0; i < 3; i++) {
            CouponsModel couponsModel = new CouponsModel();
            couponsModel.list_type = 0;
            couponsModel.state = 3;
            mCouponsModels.add(couponsModel);
        }

        for (int i = 0; i < 3; i++) {
            CouponsModel couponsModel = new CouponsModel();
            couponsModel.list_type = 0;
            couponsModel.state = 2;
            mCouponsModels.add(couponsModel);
        }
        // This must run after seeding because the adapter is constructed over mCouponsModels.
        initRecyclerview();
    }

    private void initRecyclerview() {
        myAdapter = new CouponsAdapter(mCouponsModels);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvCoupons.setAdapter(myAdapter);
        rvCoupons.setLayoutManager(manager);
        ((SimpleItemAnimator) rvCoupons.getItemAnimator()).setSupportsChangeAnimations(false);//去掉闪烁效果
        srlCoupons.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.primary_color));
        srlCoupons.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 before calling initData.
                mPageNo = 1;
                initData();
            }
        });

        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });

        myAdapter.setEnableLoadMore(true);
        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, rvCoupons);
    }

    private void initListData(ArrayList<CouponsModel> data) {
        if (srlCoupons.isRefreshing()) {
            srlCoupons.setRefreshing(false);
        }
        // Page 1 replaces the list with the incoming one, hands it to the adapter and moves to
        // page 2; later pages append non-empty data or end load-more on an empty list, and a null
        // later page changes nothing.
        if (mPageNo == 1) {
            mCouponsModels.clear();
            mCouponsModels = data;
            myAdapter.setNewData(data);
            mPageNo++;
        } else if (data != null) {
            if (data.size() > 0) {
                mCouponsModels.addAll(data);
                myAdapter.setNewData(mCouponsModels);
                myAdapter.loadMoreComplete();
                mPageNo++;
            } else {
                myAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the root view; ButterKnife then binds rvCoupons and srlCoupons
        // from it, and the returned Unbinder is kept for onDestroyView.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        //view被销毁是解绑定
        super.onDestroyView();
        // Unbinding clears the bound view fields so they do not outlive the destroyed view; it
        // relies on onCreateView having set unbinder.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The body is empty, so neither the initial load nor a refresh requests anything.
     */
    private void initData() {
    }
}
