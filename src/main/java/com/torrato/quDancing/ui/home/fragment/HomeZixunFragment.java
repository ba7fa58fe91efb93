/*
 * Shows a paged news list in a RecyclerView with pull-to-refresh and load-more, fed by
 * HomeModel.news_list requests. onCreateView wires the adapter and swipe listeners, then asks for
 * page 1. Every later request goes through getData, whose callback resets or appends
 * snsTracelogModelList and advances currpage, the shared page counter that each refresh path sets
 * back to 1. EventBus posts remove a deleted item or force a reload, so the fragment registers in
 * onCreate and unregisters in onDestroy. The rotating banner built from advModels can open a web
 * page, a video or a news item after checking its state on the server.
 */
package com.torrato.quDancing.ui.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalong.library.listener.OnItemClickListener;
import com.dalong.library.view.LoopRotarySwitchView;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.NotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.HomeModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.AdvModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivity;
import com.torrato.quDancing.ui.home.Activity.ZixunDetailsActivity;
import com.torrato.quDancing.ui.home.Adapter.HomeZixunAdapter;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;

import foundation.base.fragment.BaseFragment;
import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;
import foundation.util.ClickUtils;
import foundation.util.DpUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeZixunFragment extends BaseFragment {

    @Nullable
    View rootView;

    private RecyclerView mZixunRecycleView;
    private HomeZixunAdapter zixunAdapter;
    Unbinder unbinder;
    LoopRotarySwitchView mLoopRotarySwitchView;
    /**
     * Holds the last news_list reply that passed the page check in getData, which reads adv_list
     * and news_list from it.
     */
    HomeModel homeModel;


        private SwipeRefreshLayout swipeLayout;
        /**
         * Next page to request, starting at 1; it rises by one after each accepted reply and is
         * reset to 1 by every refresh path.
         */
        private int currpage = 1;
        /**
         * Backing list handed to the adapter; only a page-1 reply clears it, and every accepted
         * reply appends to it.
         */
        private List<SnsTracelogModel> snsTracelogModelList = new ArrayList<>();
        /**
         * Banner ads, replaced on each page-1 reply and read by index in initBannerView and its
         * click handler.
         */
        private ArrayList<AdvModel> advModels = new ArrayList<>();
    @Override

    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_home_zixun);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the check guards a repeated
        // onCreate; the matching unregister is in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        initSwipeView();
        // Each new view starts again from page 1, even when the fragment instance is reused, so
        // the counter is reset before the request.
        currpage = 1;
        getData(currpage);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initView() {

        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.zixun_swipe_layout);
        mZixunRecycleView = (RecyclerView) rootView.findViewById(R.id.home_zixun_list);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        mZixunRecycleView.setLayoutManager(layoutManager1);
        zixunAdapter = new HomeZixunAdapter(getContext(),snsTracelogModelList);
        mZixunRecycleView.setAdapter(zixunAdapter);

        zixunAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<SnsTracelogModel> zixuns = zixunAdapter.getData();
                // With no data the tap returns without opening anything.
                if (zixuns == null || zixuns.size() == 0) return;
                Intent intentTwo = new Intent(getActivity(), ZixunDetailsActivity.class);
                intentTwo.putExtra("trace_id",zixuns.get(position).trace_id);
                startActivity(intentTwo);
            }
        });

        zixunAdapter.setEmptyView(initEmptyView());
        zixunAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currpage already points one past the last page received. A failed request leaves
                // it unchanged, so the next load-more retries the same page.
                getData(currpage);
            }
        }, mZixunRecycleView);

    }

    private void initSwipeView() {
        // Load-more stays off until a page-1 reply turns it on in getData, so scrolling cannot ask
        // for page 2 before page 1 is in.
        zixunAdapter.setEnableLoadMore(false);
        swipeLayout.setColorSchemeResources(R.color.primary_color);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off while page 1 reloads, so a scroll cannot append another
                // page to the list that is being reset.
                currpage = 1;
                zixunAdapter.setEnableLoadMore(false);
                getData(currpage);
            }
        });
    }

    /**
     * Reloads from the top when called from outside. It acts only while load-more is enabled. That
     * is false before the first page-1 reply and during any reload started by the other paths, so
     * repeated calls do not start overlapping page-1 requests.
     */
    public void refresh() {
        if (zixunAdapter != null && zixunAdapter.isLoadMoreEnable()) {
            mZixunRecycleView.smoothScrollToPosition(0);
            currpage = 1;
            zixunAdapter.setEnableLoadMore(false);
            getData(currpage);
        }
    }

    private View initEmptyView() {
        @SuppressLint("InflateParams") View inflateView = inflateContentView(R.layout.empty_layout);
        ImageView empty_iv = (ImageView) inflateView.findViewById(R.id.empty_iv);
        empty_iv.setImageResource(R.mipmap.search_empty);
        TextView empty_tv = (TextView) inflateView.findViewById(R.id.empty_tv);
        empty_tv.setText(getString(R.string.no_information_here));
        return inflateView;
    }

    private void initBannerView() {
        mLoopRotarySwitchView = new LoopRotarySwitchView(getContext());

        for (int i = 0; i < advModels.size(); i++) {
            ImageView iv = new ImageView(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            {
                // Each banner image fills its slot less a 45 dp margin on both sides, converted to
                // pixels by DpUtil.
                lp.setMarginStart(DpUtil.dip2px(45));
                lp.setMarginEnd(DpUtil.dip2px(45));
            }
            GlideUtil.getInstance().loadImage(getContext(), iv, advModels.get(i).adv_image, R.mipmap.placeholder_raduis,
                    new CenterCrop(getContext()),
                    new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL));
            mLoopRotarySwitchView.addView(iv, lp);
        }
        // The rotation radius is 200 with more than three ads and 300 otherwise; for example four
        // ads give 200 and three give 300.
        mLoopRotarySwitchView
                .setR(advModels.size() > 3 ? 200 : 300)
                .setAutoRotation(true)
                .setAutoScrollDirection(LoopRotarySwitchView.AutoScrollDirection.left)
                .setAutoRotationTime(4000);
        mLoopRotarySwitchView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Rapid repeated taps are ignored, so one tap starts at most one request or
                // screen.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                AdvModel advModel = advModels.get(position);
                switch (advModel.adv_type) {
                    //不跳转
                    case 0:

                        break;
                    //外链
                    case 1:
                        if (!advModel.adv_url.equals(""))
                            TbsWebViewActivity.loadUrl(getContext(), advModel.adv_url, advModel.adv_title);
                        break;
                    // Types 2 and 3 check a video or news item by trace_id before opening it; a
                    // trace_id of -1 ends the tap without a request.
                    case 2:
                        if(advModel.trace_id==-1)
                            return;
                        checkVideoState(advModel.trace_id);
                        break;
                    case 3:
                        if(advModel.trace_id==-1)
                            return;
                        checkZixunState(advModel.trace_id);
                        break;

                }
            }
        });
    }


    /**
     * Requests one page. The callback drops a reply for a page other than the field currpage
     * (a refresh started since), then picks reset-or-append from the field.
     */
    private void getData(final int currpage) {

        HomeModel homeModel= new HomeModel();
        String key= "";
        homeModel.news_list(key ,currpage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {

                if (currpage != HomeZixunFragment.this.currpage) {
                    return;
                }
                // Only a reply that passed the page check reaches this field.
                HomeZixunFragment.this.homeModel = (HomeModel) o;

                if(HomeZixunFragment.this.homeModel!=null){


                    // Page 1 replaces both the list and the banner ads and turns load-more on;
                    // later pages only append.
                    if (HomeZixunFragment.this.currpage == 1) {
                        snsTracelogModelList.clear();
                        advModels.clear();
                        advModels.addAll(HomeZixunFragment.this.homeModel.adv_list);
                        zixunAdapter.setEnableLoadMore(true);
                    }
                    snsTracelogModelList.addAll(HomeZixunFragment.this.homeModel.news_list);
                    zixunAdapter.notifyDataSetChanged();

                    // The counter advances even on an empty page, where loadMoreEnd then stops
                    // further load-more calls; after page 1 and an empty page 2, currpage is 3
                    // until a refresh resets it.
                    HomeZixunFragment.this.currpage++;
                    if (HomeZixunFragment.this.homeModel.news_list.size() == 0) {
                        zixunAdapter.loadMoreEnd();
                    } else {
                        zixunAdapter.loadMoreComplete();
                    }
                }



                // The spinner stops on every reply that passes the page check, including a null
                // one.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }

            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // currpage is not advanced on failure, so the next request repeats the failed
                // page.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    zixunAdapter.loadMoreFail();
                }

                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });

    }

    /**
     * Fetches the video with the current member's key. It opens VideoDetailsActivity only when
     * trace_state is neither 0 nor 4; those two states show a deleted-video toast, and a null
     * reply does nothing.
     */
    private void checkVideoState(int trave_id) {
        new HomeModel().video_info(DatasStore.getCurMember().key, trave_id,1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object data) {
                SnsTracelogModel model = (SnsTracelogModel) data;
                if (model != null) {
                    if (model.trace_state != 0 && model.trace_state != 4) {
                        Intent _intent = new Intent(mActivity, VideoDetailsActivity.class);
                        _intent.putExtra("trace_id",model.trace_id);
                        startActivity(_intent);

                    } else {
                        ToastUtil.showToast(getString(R.string.video_deleted));
                    }
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }
    /**
     * Same flow as checkVideoState for a news item, opening ZixunDetailsActivity or showing the
     * information-deleted toast.
     */
    void checkZixunState(int trace_id) {
        new HomeModel().news_info(DatasStore.getCurMember().key, trace_id,1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object data) {
                SnsTracelogModel model = (SnsTracelogModel) data;
                if (model != null) {
                    if (model.trace_state != 0 && model.trace_state != 4) {
                        Intent intent = new Intent(mActivity, ZixunDetailsActivity.class);
                        intent.putExtra("trace_id", model.trace_id);
                        startActivity(intent);

                    } else {
                        ToastUtil.showToast(getString(R.string.information_deleted));
                    }
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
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
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread for each NotificationBean. mId 0 with typeId 0 carries a trace id in
     * getMsg and removes the first list item with that id. mId 1 with typeId 0 reloads from page 1
     * with the spinner shown. Any other pair is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newsDeleteUpdate(NotificationBean info) {
        if (info.getmId() == 0&& info.getTypeId() == 0) {
            try {
                // A message that is not a number throws NumberFormatException, which the catch
                // logs, leaving the list as it was.
                int trace_id= Integer.valueOf(info.getMsg());
                int delete_index= -1;
                for (int i = 0; i <snsTracelogModelList.size(); i++) {
                    if (snsTracelogModelList.get(i).trace_id==trace_id) {
                        delete_index= i;
                        break;
                    }
                }
                if(delete_index!= -1){
                    snsTracelogModelList.remove(delete_index);
                    // The adapter is told about the single removed index rather than redrawing the
                    // whole list.
                    zixunAdapter.notifyItemRemoved(delete_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (info.getmId() == 1&& info.getTypeId() == 0) {
            currpage= 1;
            swipeLayout.setRefreshing(true);
            zixunAdapter.setEnableLoadMore(false);
            getData(currpage);

        }

    }

}
