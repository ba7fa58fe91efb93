/*
 * Shows paged results of a search for the keyword held in Constant.search_key as a
 * pull-to-refresh, load-more video list, and lets the user open, comment on, share or favorite
 * each entry. onCreateView binds views and registers with EventBus. onActivityCreated builds the
 * list through initView and requests page 1 through getData, and the refresh and load-more
 * listeners both reuse getData with the shared curpage counter. Favorite taps and EventBus
 * notifications edit the SnsTracelogModel objects in mDatas in place and refresh only the touched
 * row. A successful share also reports a daily task through submitDaily.
 */
package com.torrato.quDancing.ui.home.fragment;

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
import com.torrato.quDancing.ui.home.utils.Constant;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;
import foundation.util.ClickUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchVideoFragment extends BaseFragment {

    /**
     * Set in onCreateView and read by initView, so the view must exist before onActivityCreated
     * runs.
     */
    View rootView;
    private HomeVideoAdapter videoAdapter;
    /**
     * Backing list handed to HomeVideoAdapter; the fragment changes it directly and then notifies
     * the adapter, so it must stay the same instance.
     */
    private ArrayList<SnsTracelogModel> mDatas = new ArrayList<>();
    /**
     * Next page to request. It starts at 1, grows by one after each non-empty page and is reset to
     * 1 by a refresh; callbacks compare against it to tell a first page from a later one.
     */
    private int curpage = 1;
    private String keyword = "";
    private RecyclerView mVideoRecycleView;
    Unbinder unbinder;

    private int currPostion = -1;
    /**
     * Both fields are assigned by SearchVideoFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and cleared again on unbind.
     */
    LinearLayout llSearchEmpty;
    SwipeRefreshLayout swipeRefresh;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_search_noswipe);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getArguments();

        initView();
        // The spinner is shown by hand because this first load is not started by a pull gesture;
        // each getData callback hides it.
        swipeRefresh.setRefreshing(true);
        curpage = 1;
        mDatas.clear();
        getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is checked here and again in onCreateView, because onDestroyView
        // unregisters, and a view created anew for the same instance must subscribe again without
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills llSearchEmpty and swipeRefresh, which initView uses, so binding must come before
        // onActivityCreated.
        unbinder = ButterKnife.bind(this, rootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    /**
     * Requests the page in curpage for the current keyword; with an empty keyword it returns
     * before any request, so no callback runs. Example: page 1 returns 10 items, so the list is
     * replaced and curpage becomes 2; the next load-more asks for page 2, and if that page is
     * empty the adapter is told there is no more data.
     */
    private void getData() {
        keyword = Constant.search_key;
        if (TextUtils.isEmpty(keyword))
            return;
        // Captures the requested page so the callbacks can detect a response that a refresh has
        // overtaken.
        final int page = curpage;
        new HomeModel().search(DatasStore.getCurMember().key, keyword, 2, curpage, new BaseModel.BaseModelIB() {

            @Override
            public void successful(Object obj) {
                // A response for a page other than curpage is stale, for example a later page
                // that arrives after a refresh, and is dropped.
                if (page != curpage)
                    return;

                ArrayList<SnsTracelogModel> mList = (ArrayList<SnsTracelogModel>) obj;

                if (null != mList && mList.size() != 0) {
                    // A refresh does not clear mDatas up front, so old rows stay on screen until
                    // the first page arrives and are replaced here.
                    if (curpage == 1) {
                        mDatas.clear();
                    }
                    curpage = curpage + 1;
                    mVideoRecycleView.setVisibility(View.VISIBLE);
                    if (null!=llSearchEmpty)
                        llSearchEmpty.setVisibility(View.GONE);
                    mDatas.addAll(mList);
                    videoAdapter.notifyDataSetChanged();
                    videoAdapter.loadMoreComplete();
                } else {
                    // An empty first page means no match, so the empty view replaces the list; an
                    // empty later page only ends load-more and keeps the rows already shown.
                    if (curpage == 1) {
                        mVideoRecycleView.setVisibility(View.GONE);
                        if (null!=llSearchEmpty)
                            llSearchEmpty.setVisibility(View.VISIBLE);
                    }
                    videoAdapter.loadMoreEnd();
                }
                // Load-more is switched back on after every outcome, because onRefresh turns it
                // off while a first page is pending.
                videoAdapter.setEnableLoadMore(true);

                if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
            }

            @Override
            public void failed(ResultsModel error) {
                // curpage is not advanced on failure, so the next load-more request asks for the
                // same page again.
                if (curpage==1){
                    mVideoRecycleView.setVisibility(View.GONE);
                    if (null!=llSearchEmpty)
                        llSearchEmpty.setVisibility(View.VISIBLE);
                }
                videoAdapter.loadMoreFail();
                videoAdapter.setEnableLoadMore(true);
                if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                ToastUtil.showToast(error.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    private void initView() {

        mVideoRecycleView = (RecyclerView) rootView.findViewById(R.id.home_video_list);
        videoAdapter = new HomeVideoAdapter(getContext(), mDatas);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        mVideoRecycleView.setLayoutManager(layoutmanager);
        mVideoRecycleView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickLitener(new HomeVideoAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int trace_id, int position) {
                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                intent.putExtra("trace_id", mDatas.get(position).trace_id);
                startActivity(intent);
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curpage = 1;
                // Keeps the adapter from requesting another page while the first page is being
                // reloaded.
                videoAdapter.setEnableLoadMore(false);
                getData();
            }
        });
        videoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, mVideoRecycleView);

        videoAdapter.addMoreOptionListener(new HomeVideoAdapter.MoreOptionListener() {
            @Override
            public void share(SnsTracelogModel snsTracelogModel) {
                shareVideo(snsTracelogModel);
            }

            @Override
            public void writeComment(SnsTracelogModel snsTracelogModel) {
                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                intent.putExtra("trace_id", snsTracelogModel.trace_id);
                startActivity(intent);
            }

            @Override
            public void addCollect(View view, SnsTracelogModel snsTracelogModel, final int position) {
                // A repeat tap that ClickUtils reports as a fast double click (500 is passed) is
                // dropped, so a double tap sends one favorite request, not two.
                if (ClickUtils.isFastDoubleClick(500))
                    return;
                // An is_favorite of 1 means the entry is already a favorite, so the tap removes
                // it; any other value adds it.
                if (snsTracelogModel.is_favorite == 1) {
                    deleteCollect(snsTracelogModel, position);
                } else {
                    addCollects(snsTracelogModel, position);
                }
            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoLoveUpdate(VideoLoveNotificationBean notificationBean) {
        int mId = notificationBean.getmId();
        if (mId == 1) {
            //add
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).trace_id == notificationBean.getVideoId()) {
                    mDatas.get(i).is_favorite = 1;
                    videoAdapter.notifyItemChanged(i, "loveupdate");
                    break;
                }
            }
        } else {
            //delete
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).trace_id == notificationBean.getVideoId()) {
                    mDatas.get(i).is_favorite = 0;
                    videoAdapter.notifyItemChanged(i, "loveupdate");
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoDeleteUpdate(NotificationBean notificationBean) {
        // Acts only on type 1 with mId 0, where the message carries the removed entry's trace_id
        // as text; a message that does not parse as an int is caught and printed, and the list
        // stays unchanged.
        if (notificationBean.getTypeId() == 1 && notificationBean.getmId() == 0) {
            //删除
            try {
                int videoId = Integer.valueOf(notificationBean.getMsg());
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).trace_id == videoId) {
                        // Only the first matching row is removed.
                        videoAdapter.remove(i);
                        videoAdapter.notifyItemRemoved(i);
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before the view goes away, because the handlers touch videoAdapter and its
        // rows.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        // unbind clears the bound view fields and throws IllegalStateException if it is called a
        // second time.
        unbinder.unbind();
    }

    /**
     * Asks the server to remove the favorite, sending the id as a string, whereas favorites_add
     * takes the int. On success the shared model and the row at the position captured at tap time
     * are updated; on failure only a toast is shown and the flag keeps its value.
     */
    private void deleteCollect(final SnsTracelogModel snsTracelogModel, final int position) {
        new MemberModel().favorites_del(snsTracelogModel.trace_id + "", 2, new BaseModel.BaseModelIB() {

            @Override
            public void successful(Object obj) {
                snsTracelogModel.is_favorite = 0;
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

    //收藏
    private void addCollects(final SnsTracelogModel snsTracelogModel, final int position) {
        // Works like deleteCollect: the flag becomes 1 only after the server confirms, and the
        // server's message is shown as a toast.
        new MemberModel().favorites_add(snsTracelogModel.trace_id, 2, new BaseModel.BaseModelIB() {

            @Override
            public void successful(Object obj) {
                //收藏成功
                ToastUtil.showShortToast((String) obj);
                snsTracelogModel.is_favorite = 1;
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


    /**
     * Shares the entry's title, content, share_url and image through UmengShareUtils.shareUrl;
     * only a successful result goes on to submitDaily.
     */
    private void shareVideo(SnsTracelogModel snsTracelogModel) {
        UmengShareUtils.shareUrl(getActivity(), snsTracelogModel.trace_title, snsTracelogModel.trace_content, snsTracelogModel.share_url, snsTracelogModel.trace_img, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtil.showShortToast(getString(R.string.share_success));
                submitDaily();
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

    /**
     * Reports task 3 through MemberPoints.daily_task and shows the server's message on success; a
     * failure shows nothing to the user, so the share flow is not interrupted.
     */
    private void submitDaily() {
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
}
