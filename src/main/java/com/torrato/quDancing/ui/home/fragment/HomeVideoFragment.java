/*
 * Loads the video list page by page into videoList, which the adapter shows directly, and keeps
 * currpage as the page the next request asks for. Page 1 is requested when the view is created, on
 * pull-down, from refresh() and on a reload event. Load-more asks for currpage, and getData drops
 * any reply whose page no longer matches currpage. Favorite taps, favorite events and deletion
 * events change one entry of videoList in place and notify only that row. EventBus delivery runs
 * between onCreate and onDestroy, independent of the view.
 */
package com.torrato.quDancing.ui.home.fragment;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.UmengShareUtils;
import com.torrato.quDancing.bean.eventbean.NotificationBean;
import com.torrato.quDancing.bean.eventbean.VideoLoveNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.HomeModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivity;
import com.torrato.quDancing.ui.home.Adapter.HomeVideoAdapter;
import com.torrato.quDancing.ui.login.LoginActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;
import foundation.util.ClickUtils;

/**
 * The home page's video tab: Index/video_list paged, with pull-to-refresh and load-more, like
 * HomeZixunFragment for news. The cards' share, comment and favorite buttons work as in
 * SearchVideoFragment. EventBus brings deletions, favorite changes and full reload requests.
 */
public class HomeVideoFragment extends BaseFragment {

    /**
     * Set in onCreateView from the base class's inflation; initView looks up the list and the
     * swipe layout inside it.
     */
    View rootView;
    private RecyclerView mVideoRecycleView;
    private HomeVideoAdapter videoAdapter;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Next page to request; every refresh resets it to 1 and each successful page adds one.
     */
    private int currpage = 1;
    /**
     * Shared with the adapter as its data; any change here needs a notify call before the list
     * redraws.
     */
    private List<SnsTracelogModel> videoList = new ArrayList<>();

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_home_video);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps a second onCreate from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initSwipeView();
        // Reset because a recreated view restarts from page 1; the old entries stay in videoList
        // until page 1's reply clears them.
        currpage = 1;
        getData(currpage);
        return rootView;
    }

    private void initView() {
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.video_swipe_layout);
        mVideoRecycleView = (RecyclerView) rootView.findViewById(R.id.home_video_list);
        mVideoRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        videoAdapter = new HomeVideoAdapter(getContext(), videoList);
        mVideoRecycleView.setAdapter(videoAdapter);

        // Both a row tap and the comment button open the detail screen with only the trace_id
        // extra.
        videoAdapter.setOnItemClickLitener(new HomeVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int trace_id, int position) {
                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                intent.putExtra("trace_id", trace_id);
                startActivity(intent);
            }
        });
        videoAdapter.addMoreOptionListener(new HomeVideoAdapter.MoreOptionListener() {
            @Override
            public void share(SnsTracelogModel model) {
                shareVideo(model);
            }

            @Override
            public void writeComment(SnsTracelogModel model) {
                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                intent.putExtra("trace_id", model.trace_id);
                startActivity(intent);
            }

            @Override
            public void addCollect(View view, SnsTracelogModel model, int index) {
                // Taps within 500 ms of the previous one are dropped, so the add or delete request
                // is not sent twice.
                if (ClickUtils.isFastDoubleClick(500)) return;
                if (!DatasStore.isLogin()) {
                    LoginActivity.into(getContext());
                    return;
                }
                // is_favorite is 1 when favorited, so the button toggles; the local flag changes
                // only after the server confirms.
                if (model.is_favorite == 1) {
                    deleteCollect(model, index);
                } else {
                    addCollects(model, index);
                }
            }
        });
        // Shown by the adapter while videoList is empty.
        videoAdapter.setEmptyView(initEmptyView());
        videoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for currpage, which the last successful reply has already moved on to the
                // next page; the RecyclerView argument lets the adapter watch its scrolling.
                getData(currpage);
            }
        }, mVideoRecycleView);
    }

    private void initSwipeView() {
        // Load-more stays off until page 1 has arrived.
        videoAdapter.setEnableLoadMore(false);
        swipeLayout.setColorSchemeResources(R.color.primary_color);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currpage = 1;
                // Pull-down turns load-more off, so scrolling to the end cannot request a later
                // page while page 1 is reloading.
                videoAdapter.setEnableLoadMore(false);
                getData(currpage);
            }
        });
    }

    /**
     * Scrolls to the top and reloads page 1; ignored before the first page and during a refresh.
     */
    public void refresh() {
        // isLoadMoreEnable serves as the "page 1 is not loading" flag: it is false from
        // initSwipeView and after every reset until page 1 succeeds.
        if (videoAdapter != null && videoAdapter.isLoadMoreEnable()) {
            mVideoRecycleView.smoothScrollToPosition(0);
            currpage = 1;
            videoAdapter.setEnableLoadMore(false);
            getData(currpage);
        }
    }

    private View initEmptyView() {
        // Inflated through the same helper as the content view and handed to the adapter by
        // initView.
        @SuppressLint("InflateParams") View inflateView = inflateContentView(R.layout.empty_layout);
        ImageView empty_iv = (ImageView) inflateView.findViewById(R.id.empty_iv);
        empty_iv.setImageResource(R.mipmap.search_empty);
        TextView empty_tv = (TextView) inflateView.findViewById(R.id.empty_tv);
        empty_tv.setText("暂无视频");
        return inflateView;
    }

    /**
     * The member's key makes the server fill in is_favorite.
     */
    private void getData(final int page) {
        new HomeModel().video_list(DatasStore.getCurMember().key, page, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object o) {
                // Drops stale replies. If page 3 is in flight and a pull-down sets currpage to 1,
                // the page 3 reply arrives with 3 ≠ 1 and is ignored, so it cannot append to the
                // fresh list.
                if (page != currpage) return;
                ArrayList<SnsTracelogModel> datas = (ArrayList<SnsTracelogModel>) o;
                // A null reply changes neither the list nor currpage; only the refresh spinner is
                // stopped below.
                if (datas != null) {
                    // Page 1 replaces the list instead of appending to it, and this is the point
                    // where load-more is turned back on.
                    if (currpage == 1) {
                        videoList.clear();
                        videoAdapter.setEnableLoadMore(true);
                    }
                    videoList.addAll(datas);
                    videoAdapter.notifyDataSetChanged();
                    // Advanced even for an empty page. For example, an empty page 4 leaves
                    // currpage at 5 and calls loadMoreEnd, which marks the list as having no more
                    // pages.
                    currpage++;
                    if (datas.size() == 0) {
                        videoAdapter.loadMoreEnd();
                    } else {
                        videoAdapter.loadMoreComplete();
                    }
                }
                // Stops the pull-down spinner after any matching reply, whether or not it carried
                // data.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    // currpage was not advanced, so after loadMoreFail a retry asks for the same
                    // page again.
                    videoAdapter.loadMoreFail();
                }
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    private void addCollects(final SnsTracelogModel model, final int position) {
        // Sends type 2, the same value deleteCollect uses. On success the flag is set locally and
        // only the row at position is redrawn, with "loveupdate" reaching the adapter's
        // onBindViewHolder payload list.
        new MemberModel().favorites_add(model.trace_id, 2, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object obj) {
                ToastUtil.showShortToast((String) obj);
                model.is_favorite = 1;
                videoAdapter.notifyItemChanged(position, "loveupdate");
            }

            @Override
            public void failed(ResultsModel error) {
                ToastUtil.showToast(error.getErrorMsg());
            }

            @Override
            public void StartOp() {
            }
        });
    }

    private void deleteCollect(final SnsTracelogModel model, final int position) {
        // trace_id is sent as a string here, unlike in favorites_add; the row is updated the same
        // way as in addCollects.
        new MemberModel().favorites_del(model.trace_id + "", 2, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object obj) {
                model.is_favorite = 0;
                videoAdapter.notifyItemChanged(position, "loveupdate");
                ToastUtil.showShortToast((String) obj);
            }

            @Override
            public void failed(ResultsModel error) {
                ToastUtil.showToast(error.getErrorMsg());
            }

            @Override
            public void StartOp() {
            }
        });
    }

    private void shareVideo(SnsTracelogModel model) {
        UmengShareUtils.shareUrl(getActivity(), model.trace_title, model.trace_content, model.share_url, model.trace_img, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtil.showShortToast(getString(R.string.share_success));
                // A share counts as daily task 3, as in SearchVideoFragment.
                new MemberPoints().daily_task(3, new BaseModel.BaseModelIB() {
                    @Override
                    public void successful(Object obj) {
                        ToastUtil.showShortToast((String) obj);
                    }

                    @Override
                    public void failed(ResultsModel error) {
                    }

                    @Override
                    public void StartOp() {
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtil.showShortToast(getString(R.string.share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtil.showShortToast(getString(R.string.cancel_share));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so EventBus no longer holds this fragment after
        // it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * typeId 1 is a video: mId 0 removes the video whose trace_id is in msg, mId 1 reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoDeleteUpdate(NotificationBean info) {
        // Other type ids belong to other lists; a null adapter means the view was never created,
        // so there is nothing to update.
        if (info.getTypeId() != 1 || videoAdapter == null) return;
        if (info.getmId() == 0) {
            try {
                // A non-numeric msg throws NumberFormatException, which is caught and leaves the
                // list as it was. LoginActivity's NotificationBean(1, 0, "") takes this path and
                // does nothing here.
                int trace_id = Integer.valueOf(info.getMsg());
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).trace_id == trace_id) {
                        // Only the first matching entry is removed, and notifyItemRemoved(i)
                        // animates just that row away.
                        videoList.remove(i);
                        videoAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (info.getmId() == 1) {
            // The same reset as a pull-down, but the spinner is turned on in code since no gesture
            // started it. LoginActivity posts this after sign-in, so favorite flags reload for the
            // new member.
            currpage = 1;
            swipeLayout.setRefreshing(true);
            videoAdapter.setEnableLoadMore(false);
            getData(currpage);
        }
    }

    /**
     * mId 1 marks the video as favorited, any other value clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoLoveUpdate(VideoLoveNotificationBean bean) {
        if (videoAdapter == null) return;
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).trace_id == bean.getVideoId()) {
                // Any mId other than 1 maps to 0, so is_favorite stays strictly 0 or 1.
                videoList.get(i).is_favorite = bean.getmId() == 1 ? 1 : 0;
                videoAdapter.notifyItemChanged(i, "loveupdate");
                break;
            }
        }
    }
}
