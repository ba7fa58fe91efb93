/*
 * Builds the home "featured" tab: a banner of ads, a horizontal video strip, a vertical news list
 * and a horizontal album strip, all filled from a single HomeModel.index request. getData refills
 * four list fields in place, and those same list objects were handed to the adapters in initView,
 * so notifyDataSetChanged is all the adapters need. initView must therefore run before any getData
 * callback arrives. Pull-to-refresh and matching EventBus notifications both re-run getData. Taps
 * on the banner, the lists and the header buttons either start detail or web activities or pass a
 * playlist to MainActivity.
 */
package com.torrato.quDancing.ui.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalong.library.listener.OnItemClickListener;
import com.dalong.library.listener.OnLoopViewTouchListener;
import com.dalong.library.view.LoopRotarySwitchView;
import com.example.library.banner.BannerLayout;
import com.finddreams.languagelib.MultiLanguageUtil;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.MessageBean;
import com.torrato.quDancing.bean.eventbean.NotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.HomeModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.AdvModel;
import com.torrato.quDancing.model.quwudao.MusicAlbumModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.drag.DragFrame;
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivity;
import com.torrato.quDancing.ui.home.Activity.ZixunDetailsActivity;
import com.torrato.quDancing.ui.home.Adapter.HomeJingxuanAblumAdapter;
import com.torrato.quDancing.ui.home.Adapter.HomeJingxuanVideoAdapter;
import com.torrato.quDancing.ui.home.Adapter.HomeZixunAdapter;
import com.torrato.quDancing.ui.home.Adapter.WebBannerAdapter;
import com.torrato.quDancing.ui.login.LoginActivity;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;
import com.torrato.quDancing.ui.music.activity.AlbumActivity;
import com.torrato.quDancing.ui.music.activity.AlbumDetailActivity;

import foundation.base.fragment.BaseFragment;
import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;
import foundation.util.ClickUtils;
import foundation.util.DpUtil;
import foundation.widget.swiperefresh.SuperSwipeRefreshLayout;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Stays registered on the default EventBus from the first onCreateView until onDestroy, so
 * notifications can arrive while no view is bound.
 */
public class HomeJingxuanFragment extends BaseFragment implements DragFrame.OnDragListener {

    @BindView(R.id.mLoopRotarySwitchView)
    LoopRotarySwitchView mLoopRotarySwitchView;
    /**
     * Holds the rotary carousel; it is hidden whenever there are no ads or the index request
     * fails.
     */
    @BindView(R.id.rl_loopview_frame)
    RelativeLayout rlLoopviewFrame;
    @BindView(R.id.videoMore)
    TextView videoMore;
    @BindView(R.id.mVideoRecycleView)
    RecyclerView mVideoRecycleView;
    @BindView(R.id.zixunMore)
    TextView zixunMore;
    @BindView(R.id.mZixunRecycleView)
    RecyclerView mZixunRecycleView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.recyclerBanner)
    BannerLayout recyclerBanner;
    @BindView(R.id.music_more)
    TextView musicMore;
    @BindView(R.id.mAblumRecycleView)
    RecyclerView mAblumRecycleView;
    @BindView(R.id.album_title_ll)
    LinearLayout albumTitleLl;
    @BindView(R.id.video_title_ll)
    LinearLayout videoTitleLl;
    @BindView(R.id.news_title_ll)
    LinearLayout newsTitleLl;
    /**
     * linearView (content) and emptyView are always set to opposite visibilities.
     */
    @BindView(R.id.linear_view)
    LinearLayout linearView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    /**
     * These three labels are shown only when the app language is not English; see initView.
     */
    @BindView(R.id.tv_english_popular)
    TextView tvEnglishPopular;
    @BindView(R.id.tv_english_video)
    TextView tvEnglishVideo;
    @BindView(R.id.tv_english_album)
    TextView tvEnglishAlbum;
    @BindView(R.id.no_internet)
    ImageView noInternet;
    View rootView;
    /**
     * Released in onDestroyView. After that the bound view fields are null, which is why the
     * asynchronous callbacks null-check them.
     */
    Unbinder unbinder;
    /**
     * Kept in the same order as the banner images, so a banner click position indexes straight
     * into this list.
     */
    private ArrayList<AdvModel> advModels = new ArrayList();
    HomeModel homeModel;
    /**
     * videoModel, zixunModel and musicModel are shared with their adapters. Change them only with
     * clear/addAll and never reassign them, or the adapters would keep showing the old lists.
     */
    private ArrayList<SnsTracelogModel> videoModel = new ArrayList<>();
    HomeJingxuanVideoAdapter videoAdapter;
    private ArrayList<SnsTracelogModel> zixunModel = new ArrayList<>();
    HomeZixunAdapter zixunAdapter;
    HomeJingxuanAblumAdapter ablumAdapter;
    private ArrayList<MusicAlbumModel> musicModel = new ArrayList<>();
    private OnClickListener onClickListenter = null;
    @BindView(R.id.superSwipeView)
    SuperSwipeRefreshLayout superSwipeView;
    /**
     * Set in onCreate by casting the host activity, so this fragment works only inside
     * MainActivity; the video strip uses it to hand over a playlist.
     */
    private MainActivity mainActivity;
    /**
     * Callback that passes an index to whoever is registered through setOnClickListenter.
     */
    public interface OnClickListener {
        void onclick(int index);
    }

    public void setOnClickListenter(OnClickListener listenter) {
        onClickListenter = listenter;
    }


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_home_jingxuan);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void goNext() {
        super.goNext();
    }

    @Override
    protected void goBack() {
        super.goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The isRegistered guard matters because onCreateView can run again for the same instance
        // while the registration from the earlier view still holds until onDestroy.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be bound before initView, because initView sets up the bound RecyclerViews.
        // initView must run before getData, because getData's success callback notifies the
        // adapters that initView creates.
        unbinder = ButterKnife.bind(this, rootView);
        superSwipeView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        initView();
        getData();
        initSwipeView();

        // These checks read the lists as they are right now, not the result of the request just
        // started. On a fresh instance all lists are empty, so the banner is hidden and the empty
        // view is shown until a successful response flips them. When the view is recreated, the
        // retained lists show content at once.
        if (advModels.size() == 0) {
            rlLoopviewFrame.setVisibility(View.GONE);
        }
        if (videoModel.size() == 0 && zixunModel.size() == 0 && musicModel.size() == 0) {
            linearView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            linearView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        return rootView;
    }

    private void initSwipeView() {
        // Refresh is allowed only by pulling from the top. Both getData callbacks stop the
        // spinner, so it never stays spinning after a response.
        superSwipeView.setColorSchemeColors(getResources().getColor(R.color.primary_color));
        superSwipeView.setDirection(SuperSwipeRefreshLayout.Direction.TOP);
        superSwipeView.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                getData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every call starts a new HomeModel index request. Repeated refreshes can overlap, and
     * whichever response arrives last decides what is shown.
     */
    private void getData() {
        new HomeModel().index(new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object response) {
                HomeModel mode = (HomeModel) response;
                if (mode != null) {
                    // All four lists are cleared and refilled together, so the banner and the
                    // three strips always come from the same response. addAll needs every list in
                    // the response to be non-null.
                    advModels.clear();
                    videoModel.clear();
                    zixunModel.clear();
                    musicModel.clear();

                    advModels.addAll(mode.adv_list);
                    videoModel.addAll(mode.video_list);
                    zixunModel.addAll(mode.trace_list);
                    musicModel.addAll(mode.album_list);
                    // Only the album header is hidden for an empty list. The video and news
                    // headers keep their visibility.
                    if (albumTitleLl != null) {
                        if (musicModel.size() == 0) {
                            albumTitleLl.setVisibility(View.GONE);
                        } else {
                            albumTitleLl.setVisibility(View.VISIBLE);
                        }
                    }
                    videoAdapter.notifyDataSetChanged();
                    zixunAdapter.notifyDataSetChanged();
                    ablumAdapter.notifyDataSetChanged();

                    // Rebuilds the banner with a new adapter on each successful load.
                    initBannerView2();

                    // After any non-null response the content is shown, even if all four lists
                    // came back empty. Only onCreateView ever shows the empty view.
                    if (linearView != null && emptyView != null) {
                        linearView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }

                // The spinner is stopped even when the response was null, so the user can pull
                // again.
                if (superSwipeView != null) {
                    superSwipeView.setRefreshing(false);
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                if (superSwipeView != null) {
                    superSwipeView.setRefreshing(false);
                    rlLoopviewFrame.setVisibility(View.GONE);
                }
            }

            @Override
            public void StartOp() {
            }
        });
    }

    /**
     * Only scrolls back to the top; it does not reload data.
     */
    public void refresh() {
        if (scrollView != null) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    /**
     * Maps advModels to image URLs in the same order, so a banner position equals an advModels
     * index. For example, with ads [A, B, C], tapping image 1 handles B.
     */
    private void initBannerView2(){

        if (recyclerBanner == null){
            return;
        }
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < advModels.size(); i++) {
            images.add(advModels.get(i).adv_image);
        }
        WebBannerAdapter adapter = new WebBannerAdapter(getContext(), images);

        recyclerBanner.setAdapter(adapter);
        recyclerBanner.setAutoPlaying(true);
        adapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores rapid repeat taps so one ad does not start two activities.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                AdvModel model = advModels.get(position);
                // adv_type 1 opens adv_url in the web view unless it is empty. Types 2 and 3 open
                // a video or a news item, but only when trace_id is not -1. Any other type does
                // nothing.
                switch (model.adv_type) {
                    case 1:
                        if (!model.adv_url.equals("")) {
                            TbsWebViewActivity.loadUrl(getContext(), model.adv_url, model.adv_title);
                        }
                        break;
                    case 2:
                        if (model.trace_id != -1) {
                            checkVideoState(model.trace_id);
                        }
                        break;
                    case 3:
                        if (model.trace_id != -1) {
                            checkZixunState(model.trace_id);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Replaces the bound carousel field with a newly built carousel. It adds one ImageView per ad,
     * inset 35dp on each side and loaded with centre-crop and rounded corners.
     */
    private void initBannerView() {
        mLoopRotarySwitchView = new LoopRotarySwitchView(getContext());
        mLoopRotarySwitchView.setPadding(DpUtil.dip2px(10), 0, DpUtil.dip2px(10), 0);
        for (int i = 0; i < advModels.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMarginStart(DpUtil.dip2px(35));
            params.setMarginEnd(DpUtil.dip2px(35));
            GlideUtil.getInstance().loadImage(getContext(), imageView, advModels.get(i).adv_image, R.mipmap.placeholder_raduis, new CenterCrop(getContext()), new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL));
            mLoopRotarySwitchView.addView(imageView, params);
        }
        // setR receives 200 when there are more than three ads and 300 otherwise, so five ads give
        // 200 and two ads give 300. The carousel rotates left on its own every 4000 ms.
        mLoopRotarySwitchView
                .setR(advModels.size() > 3 ? 200 : 300)
                .setAutoRotation(true)
                .setAutoScrollDirection(LoopRotarySwitchView.AutoScrollDirection.left)
                .setAutoRotationTime(4000);

        // Uses the same type dispatch and double-tap guard as the banner in initBannerView2.
        mLoopRotarySwitchView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                AdvModel model = advModels.get(position);
                switch (model.adv_type) {
                    case 1:
                        if (!model.adv_url.equals("")) {
                            TbsWebViewActivity.loadUrl(getContext(), model.adv_url, model.adv_title);
                        }
                        break;
                    case 2:
                        if (model.trace_id != -1) {
                            checkVideoState(model.trace_id);
                        }
                        break;
                    case 3:
                        if (model.trace_id != -1) {
                            checkZixunState(model.trace_id);
                        }
                        break;
                }

            }
        });

        mLoopRotarySwitchView.setOnLoopViewTouchListener(new OnLoopViewTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //通知父布局，不可拦截
                        superSwipeView.setAllowParentIntercept(false);
                        break;
                    // UP and CANCEL must both restore interception. Otherwise a cancelled gesture
                    // would leave pull-to-refresh blocked.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //通知父布局，可拦截
                        superSwipeView.setAllowParentIntercept(true);
                        break;
                    default:
                        break;
                }
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // removeAllViews keeps repeated calls from stacking carousels. The frame is made visible
        // first and then hidden again if there are no ads.
        if (rlLoopviewFrame != null) {
            rlLoopviewFrame.removeAllViews();
            rlLoopviewFrame.addView(mLoopRotarySwitchView, params);
            rlLoopviewFrame.setVisibility(View.VISIBLE);

            if (advModels.size() == 0) {
                rlLoopviewFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the video's current record before opening it. A trace_state of 0 or 4 shows the
     * deleted message instead of opening. The detail screen gets the trace_id from the response,
     * not from the argument.
     */
    private void checkVideoState(int trace_id) {
        new HomeModel().video_info(DatasStore.getCurMember().key, trace_id, 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object response) {
                SnsTracelogModel model = (SnsTracelogModel) response;

                if (model != null) {
                    if (model.trace_state == 0 || model.trace_state == 4) {
                        ToastUtil.showToast(getString(R.string.video_deleted));
                        return;
                    }
                    Intent intent = new Intent(mActivity, VideoDetailsActivity.class);
                    intent.putExtra("trace_id", model.trace_id);
                    startActivity(intent);
                }
            }

            @Override
            public void failed(ResultsModel models) {
                ToastUtil.showToast(models.getErrorMsg());
            }
        });
    }

    /**
     * Same flow as checkVideoState, but for news items: it calls news_info and opens
     * ZixunDetailsActivity.
     */
    void checkZixunState(int trace_id) {
        new HomeModel().news_info(DatasStore.getCurMember().key, trace_id, 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object response) {
                SnsTracelogModel model = (SnsTracelogModel) response;

                if (model != null) {
                    if (model.trace_state == 0 || model.trace_state == 4) {
                        ToastUtil.showToast(getString(R.string.information_deleted));
                        return;
                    }
                    Intent intent = new Intent(mActivity, ZixunDetailsActivity.class);
                    intent.putExtra("trace_id", model.trace_id);
                    startActivity(intent);
                }
            }

            @Override
            public void failed(ResultsModel models) {
                ToastUtil.showToast(models.getErrorMsg());
            }
        });
    }

    private void initView() {

        // The language comes from the locale chosen in MultiLanguageUtil, compared by its language
        // code, so "en" hides the English subtitle labels.
        String lang = MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage();
        if ("en".equals(lang)) {
            tvEnglishAlbum.setVisibility(View.GONE);
            tvEnglishPopular.setVisibility(View.GONE);
            tvEnglishVideo.setVisibility(View.GONE);
        } else {
            tvEnglishAlbum.setVisibility(View.VISIBLE);
            tvEnglishPopular.setVisibility(View.VISIBLE);
            tvEnglishVideo.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager videoManager = new LinearLayoutManager(getActivity());
        videoManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVideoRecycleView.setLayoutManager(videoManager);
        videoAdapter = new HomeJingxuanVideoAdapter(getActivity(), videoModel, true);
        mVideoRecycleView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickLitener(new HomeJingxuanVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int trace_id) {
                // The MessageBean is posted before any request, so subscribers hear about the tap
                // even if the lookup then fails.
                EventBus.getDefault().post(new MessageBean(trace_id));

                // Builds a playlist with the tapped video first and its recommendations after it.
                // For example, tapping id 12 with three recommendations gives four items with 12
                // at index 0.
                final ArrayList<SnsTracelogModel> list = new ArrayList<>();
                new HomeModel().video_info(DatasStore.getCurMember().key, trace_id, 1, new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {
                    }

                    @Override
                    public void successful(Object response) {
                        SnsTracelogModel model = (SnsTracelogModel) response;
                        list.add(model);
                        // The recommendation request starts only after video_info succeeds, which
                        // keeps the tapped video at the head of the list.
                        new HomeModel().recommend_transform(trace_id, new BaseModel.BaseModelIB() {
                            @Override
                            public void StartOp() {
                            }

                            @Override
                            public void successful(Object response) {
                                ArrayList<SnsTracelogModel> l = (ArrayList<SnsTracelogModel>) response;
                                list.addAll(l);
                                // MainActivity switches videos only when there is at least one
                                // recommendation. A video with none leaves playback unchanged.
                                if (l.size() > 0)
                                    mainActivity.changeVideo(list);
                            }

                            @Override
                            public void failed(ResultsModel models) {
                                ToastUtil.showToast(models.getErrorMsg());
                            }
                        });
                    }

                    @Override
                    public void failed(ResultsModel models) {
                        ToastUtil.showToast(models.getErrorMsg());
                        getString(R.string.no_video).equals(models.getErrorMsg());
                    }
                });
            }
        });

        // Vertical scrolling is turned off so that the news list does not scroll itself inside the
        // ScrollView; the outer ScrollView moves the whole page.
        LinearLayoutManager zixunManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        zixunManager.setOrientation(LinearLayoutManager.VERTICAL);
        mZixunRecycleView.setLayoutManager(zixunManager);
        zixunAdapter = new HomeZixunAdapter(getActivity(), zixunModel);
        mZixunRecycleView.setAdapter(zixunAdapter);
        zixunAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike the banner path, a news item tapped in the list opens directly, with no
                // deleted-state check.
                Intent intent = new Intent(getActivity(), ZixunDetailsActivity.class);
                intent.putExtra("trace_id", zixunModel.get(position).trace_id);
                startActivity(intent);
            }
        });

        LinearLayoutManager albumManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        albumManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAblumRecycleView.setLayoutManager(albumManager);
        ablumAdapter = new HomeJingxuanAblumAdapter(musicModel);
        mAblumRecycleView.setAdapter(ablumAdapter);
        ablumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the album's id, name, content and image to the detail screen as extras,
                // with "class" set to false.
                MusicAlbumModel model = musicModel.get(position);
                Intent intent = new Intent(getContext(), AlbumDetailActivity.class);
                intent.putExtra("albumId", model.album_id);
                intent.putExtra("albumName", model.album_name);
                intent.putExtra("albumContent", model.album_content);
                intent.putExtra("pageIconUrl", model.album_image);
                intent.putExtra("class", false);
                getContext().startActivity(intent);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, while requests started earlier may still call
        // back afterwards.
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
        // Unregistering here rather than in onDestroyView keeps the subscription alive between
        // views. updateNotification then relies on the null checks in getData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNotification(NotificationBean notificationBean) {
        // Only notifications with mId 0 and a typeId other than 2 are handled. The message text is
        // read as a trace id.
        if (notificationBean.getmId() == 0 && notificationBean.getTypeId() != 2) {
            try {
                boolean isUpdata = false;
                // Text that is not a number throws NumberFormatException here. The exception is
                // caught and printed, and nothing is reloaded.
                int trace_id = Integer.valueOf(notificationBean.getMsg());
                for (int i = 0; i < videoModel.size(); i++) {
                    if (trace_id == videoModel.get(i).trace_id) {
                        isUpdata = true;
                        break;
                    }
                }
                for (int i = 0; i < zixunModel.size(); i++) {
                    if (trace_id == zixunModel.get(i).trace_id) {
                        isUpdata = true;
                        break;
                    }
                }
                // A reload happens only when the id matches a video or news item currently shown.
                // For example, message "57" with a news item whose trace_id is 57 shows the
                // spinner and calls getData. Albums and ads are not checked.
                if (isUpdata) {
                    if (superSwipeView != null) {
                        superSwipeView.setRefreshing(true);
                    }
                    getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The result-query and sign-up entries need a logged-in member; otherwise they open the login
     * screen. The "more" link opens the full album list.
     */
    @OnClick({R.id.music_more, R.id.rl_result_query, R.id.rl_sign_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.music_more:
                AlbumActivity.into(getContext());
                break;
            case R.id.rl_result_query:
                if (DatasStore.isLogin()) {
                    // Builds the results page address from BaseModel.HOSTIP, the current app
                    // language and a flag marking the app web view.
                    String url = "http://" + BaseModel.HOSTIP + "/Wap/Index/results_query?lang=" + MultiLanguageUtil.getInstance().getLanguage(AppContext.getInstance()) + "&webview=app";
                    TbsWebViewActivity.loadUrl(getContext(), url, 1);
                } else {
                    LoginActivity.into(getContext());
                }
                break;
            case R.id.rl_sign_up:
                if (DatasStore.isLogin()) {
                    String url = BaseModel.HOSTIP;
                    String key = DatasStore.getCurMember().key;
                    MultiLanguageUtil languageUtil = MultiLanguageUtil.getInstance();
                    String language = languageUtil.getLanguage(AppContext.getInstance());
                    // Puts the current member's key into the sign-up page address.
                    url = "http://signup.example/Wap/Index/events_live?liveId=1&key=" + DatasStore.getCurMember().key;
                    TbsWebViewActivity.loadUrl(getContext(), url);
                } else {
                    LoginActivity.into(getContext());
                }
                break;
        }
    }
}
