/*
 * Searches music for the keyword held in Constant.search_key and pages the results into a
 * RecyclerView with pull-to-refresh and load-more. onActivityCreated builds the views after
 * onCreateView has bound them, clears mDatas and asks for page 1. Swipe and load-more both go back
 * through getData, which tracks the next page in curpage. An empty first page, or a failure while
 * on page 1, swaps the list for llSearchEmpty. Tapping a song copies the whole result list into
 * Constant.musicModels and opens NewIjkPlayActivity at that position.
 */
package com.torrato.quDancing.ui.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.HomeModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.Adapter.SearchMusicAdapter;
import com.torrato.quDancing.ui.home.utils.Constant;
import com.torrato.quDancing.ui.music.activity.NewIjkPlayActivity;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;
import foundation.util.PreferencesUtils;

import java.util.ArrayList;

public class SearchMusicFragment extends BaseFragment {

    @Nullable
    View rootView;
    Unbinder unbinder;

    @BindView(R.id.ll_search_empty)
    LinearLayout llSearchEmpty;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView mMuiscRecycleView;
    private SearchMusicAdapter searchMusicAdapter;
    /**
     * Backing list shared with the adapter and copied into Constant.musicModels on a tap; it is
     * cleared only for page 1.
     */
    private ArrayList<MusicModel> mDatas = new ArrayList<>();


    private String keyword = "";
    /**
     * Next page to request; it rises only after a non-empty reply.
     */
    private int curpage = 1;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_search_noswipe);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run after onCreateView, since it reads rootView and the bound
        // swipeRefresh.
        initView();
        curpage=1;
        mDatas.clear();
        swipeRefresh.setRefreshing(true);
        getData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void getData() {
        // The keyword is read again on every call, so a refresh or load-more searches whatever
        // Constant.search_key holds then. An empty keyword returns before any request, so no
        // callback runs.
        keyword = Constant.search_key;
        if(TextUtils.isEmpty(keyword))
            return;
        // The page is captured here so the callback can compare it with curpage once the reply
        // arrives.
        final int page = curpage;
        HomeModel homeModel = new HomeModel();
        homeModel.searchMusic(DatasStore.getCurMember().key,keyword, 3,curpage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {
                // A response for a page other than curpage is stale, for example a later page
                // that arrives after a refresh, and is dropped.
                if (page != curpage)
                    return;
                // Every response resets the refresh layout to fill its parent, with an end margin
                // of dimen_15. The view is gone when the page left the pager before the answer.
                FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                if (swipeRefresh != null) {
                    rl.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.dimen_15), 0);
                    swipeRefresh.setLayoutParams(rl);
                }
                ArrayList<MusicModel> buffer = (ArrayList<MusicModel>) o;
                if (buffer == null || buffer.size() == 0) {
                    // Only an empty first page shows the empty view; an empty later page just ends
                    // load-more. With 20 results on page 1 and none on page 2, the list stays
                    // visible and loadMoreEnd is called.
                    if (curpage == 1) {
                        if (mMuiscRecycleView != null && llSearchEmpty != null){
                            mMuiscRecycleView.setVisibility(View.GONE);
                            if (llSearchEmpty != null)
                                llSearchEmpty.setVisibility(View.VISIBLE);
                        }

                    }
                    searchMusicAdapter.loadMoreEnd();
                } else {



                    if (curpage == 1) {
                        mDatas.clear();
                    }
                    // curpage advances only here, so an empty or failed reply leaves the same page
                    // to be requested next.
                    curpage++;
                    if (mMuiscRecycleView != null && llSearchEmpty != null){
                        mMuiscRecycleView.setVisibility(View.VISIBLE);
                        if (llSearchEmpty != null)
                            llSearchEmpty.setVisibility(View.GONE);
                    }
                    mDatas.addAll(buffer);
                    searchMusicAdapter.notifyDataSetChanged();
                    searchMusicAdapter.loadMoreComplete();
                }

                // Load-more is re-enabled after every reply, undoing the disable made by a
                // pull-to-refresh.
                searchMusicAdapter.setEnableLoadMore(true);

                if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // Failures are not checked against the captured page; a failure while curpage is 1
                // hides the list behind the empty view.
                if (curpage == 1) {
                    if (mMuiscRecycleView != null && llSearchEmpty != null){
                        mMuiscRecycleView.setVisibility(View.GONE);
                        llSearchEmpty.setVisibility(View.VISIBLE);
                    }
                }
                searchMusicAdapter.loadMoreFail();
                searchMusicAdapter.setEnableLoadMore(true);
                if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });

    }


    private void initView() {
        mMuiscRecycleView = (RecyclerView) rootView.findViewById(R.id.home_video_list);
        searchMusicAdapter = new SearchMusicAdapter(R.layout.rv_music_list_layout, mDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        mMuiscRecycleView.setLayoutManager(layoutManager);
        mMuiscRecycleView.setAdapter(searchMusicAdapter);

        searchMusicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped song's id is saved under curr_music_id before the player opens.
                PreferencesUtils.putInt(getActivity(), "curr_music_id", mDatas.get(position).music_id.intValue());
                Intent mIntent = new Intent(getActivity(), NewIjkPlayActivity.class);
                // The player gets the whole list through the shared Constant.musicModels, replaced
                // here, plus the tapped index as music_position.
                Constant.musicModels.clear();
                Constant.musicModels.addAll(mDatas);
                mIntent.putExtra("music_position", position);
                mIntent.putExtra("play_flag", true);

                startActivity(mIntent);
            }
        });


        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curpage = 1;
                // Load-more stays off until the page-1 reply turns it back on.
                searchMusicAdapter.setEnableLoadMore(false);
                getData();
            }
        });

        searchMusicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, mMuiscRecycleView);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the two bound views; the callbacks check these fields for null before
        // touching them.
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
