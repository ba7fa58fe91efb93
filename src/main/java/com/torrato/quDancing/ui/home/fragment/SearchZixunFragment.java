/*
 * Shows paged results of a search for the keyword in Constant.search_key as a pull-to-refresh,
 * load-more list whose rows open ZixunDetailsActivity. It follows the same flow as
 * SearchVideoFragment, with a different type argument to HomeModel.search and no favorite, share
 * or EventBus handling. onCreateView binds views, onActivityCreated builds the list and loads page
 * 1, and refresh and load-more both call getData, which advances the shared curpage counter after
 * each non-empty page.
 */
package com.torrato.quDancing.ui.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.HomeModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.Activity.ZixunDetailsActivity;
import com.torrato.quDancing.ui.home.Adapter.HomeZixunAdapter;
import com.torrato.quDancing.ui.home.utils.Constant;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

public class SearchZixunFragment extends BaseFragment {

    View rootView;
    /**
     * initView replaces this with a new list and builds the adapter on that new list, so after
     * initView all reads and writes must go through this field.
     */
    private ArrayList<SnsTracelogModel> mDatas = new ArrayList<>();
    private int curpage = 1;
    private HomeZixunAdapter mZixunAdapter;
    private RecyclerView mZixunRecycleView;
    private String keyword = "";
    Unbinder unbinder;
    LinearLayout llSearchEmpty;
    SwipeRefreshLayout swipeRefresh;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_search_noswipe);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // The fragment must be created with an arguments bundle, or this getString call throws.
        keyword = args.getString("keyword");

        initView();
        curpage = 1;
        // The spinner is shown by hand for this first load; the callbacks in getData turn it off.
        swipeRefresh.setRefreshing(true);
        mDatas.clear();
        getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fills llSearchEmpty and swipeRefresh, which initView and the callbacks use.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Requests the page in curpage; an empty keyword returns before any request. Example: page 1
     * yields 8 rows, so the list is replaced and curpage becomes 2; an empty page 2 then ends
     * load-more, while an empty page 1 shows the empty view instead of the list.
     */
    private void getData() {
        keyword = Constant.search_key;
        if (TextUtils.isEmpty(keyword))
            return;
        final int page = curpage;
        new HomeModel().search(DatasStore.getCurMember().key, keyword, 1, curpage, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object obj) {
                // A response for a page other than curpage is stale, for example a later page
                // that arrives after a refresh, and is dropped.
                if (page != curpage)
                    return;
                ArrayList<SnsTracelogModel> mList = (ArrayList<SnsTracelogModel>) obj;

                if (mList != null && mList.size() != 0) {
                    if (curpage == 1) {
                        mDatas.clear();
                    }
                    curpage = curpage + 1;
                    // Visibility changes only when both views are present; the adapter calls below
                    // run either way.
                    if (null != mZixunRecycleView && null!=llSearchEmpty) {
                        mZixunRecycleView.setVisibility(View.VISIBLE);
                        llSearchEmpty.setVisibility(View.GONE);
                    }
                    mDatas.addAll(mList);
                    mZixunAdapter.notifyDataSetChanged();
                    mZixunAdapter.loadMoreComplete();
                } else {
                    if (curpage == 1) {
                        if (mZixunRecycleView != null && null != llSearchEmpty) {
                            mZixunRecycleView.setVisibility(View.GONE);
                            llSearchEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    mZixunAdapter.loadMoreEnd();
                }
                mZixunAdapter.setEnableLoadMore(true);
                if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
            }

            @Override
            public void failed(ResultsModel error) {
                ToastUtil.showToast(error.getErrorMsg());
                // Failure leaves curpage unchanged, so a later load-more retries the same page; on
                // page 1 the empty view is shown in place of the list.
                if (curpage == 1) {
                    if (mZixunRecycleView != null && null != llSearchEmpty) {
                        mZixunRecycleView.setVisibility(View.GONE);
                        llSearchEmpty.setVisibility(View.VISIBLE);
                    }
                }
                mZixunAdapter.loadMoreFail();
                mZixunAdapter.setEnableLoadMore(true);
                if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
            }

            @Override
            public void StartOp() {
            }

        });
    }

    private void initView() {
        mDatas = new ArrayList<>();
        mZixunRecycleView = (RecyclerView) rootView.findViewById(R.id.home_video_list);

        mZixunAdapter = new HomeZixunAdapter(getContext(), mDatas);

        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        mZixunRecycleView.setLayoutManager(layoutmanager);
        mZixunRecycleView.setAdapter(mZixunAdapter);
        mZixunAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ZixunDetailsActivity.class);
                // Looks the row up in mDatas by the clicked position.
                intent.putExtra("trace_id", mDatas.get(position).trace_id);
                startActivity(intent);
            }
        });
        //下拉刷新
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curpage = 1;
                // Load-more stays off until the refreshed first page returns, and every callback
                // turns it back on.
                mZixunAdapter.setEnableLoadMore(false);
                getData();
            }
        });
        mZixunAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, mZixunRecycleView);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views and throws if it runs twice.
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

}
