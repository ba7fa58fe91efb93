/*
 * Shows the music list of one album or one class, fills a collapsing header from intent extras and
 * a blurred cover image, and lets the user play, download, share or favorite tracks. onPostInject
 * sets things up in a fixed order: it binds views, registers for EventBus, builds the header, the
 * swipe view and the list, reads the extras, and then requests page 1. The list is paged through
 * MusicModel.music_list: musicModels backs the adapter and grows page by page, and currPage names
 * the next page to ask for. Playback goes to NewIjkPlayActivity and IjkMusicService through the
 * static Constant.musicModels list, stored preference ids and a MUSIC_PLAY broadcast. EventBus
 * events keep the playing-row marker, favorite flags and download rows in step with changes made
 * on other screens.
 */
package com.torrato.quDancing.ui.music.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.torrato.quDancing.R;
import com.torrato.quDancing.UmengShareUtils;
import com.torrato.quDancing.bean.eventbean.CollectNotificationBean;
import com.torrato.quDancing.bean.eventbean.DownloadNotificationBean;
import com.torrato.quDancing.bean.eventbean.PlayNotificationBean;
import com.torrato.quDancing.db.utils.MusicDbUtil;
import com.torrato.quDancing.download.DownloadQueue;
import com.torrato.quDancing.download.MusicDownloadService;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MusicAlbumModel;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.ui.home.utils.Constant;
import com.torrato.quDancing.ui.mine.utils.ListDialog;
import com.torrato.quDancing.ui.music.adapter.AlbumDetailAdapter;
import com.torrato.quDancing.ui.music.service.IjkMusicService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.permissions.EasyPermissions;
import foundation.toast.ToastUtil;
import foundation.util.NetWorkUtils;
import foundation.util.PreferencesUtils;
import foundation.util.ScreenUtils;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for one album or class. The adapter row index in detailAdapter.pos marks the playing
 * track, and the position-play button scrolls to it.
 */
public class AlbumDetailActivity extends BaseActivity {
    @BindView(R.id.iv_background)
    ImageView headerBg;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.item_ablum_image)
    ImageView itemAblumImage;
    @BindView(R.id.tv_album_title)
    TextView tvAlbumTitle;
    @BindView(R.id.tv_album_content)
    TextView tvAlbumContent;
    @BindView(R.id.rl_album)
    RelativeLayout rlAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rl_album_image)
    RelativeLayout rlAlbumImage;
    @BindView(R.id.ig_play_all)
    ImageView igPlayAll;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.ll_play)
    LinearLayout llPlay;
    @BindView(R.id.tv_music_num)
    TextView tvMusicNum;
    @BindView(R.id.rl_music_list)
    RecyclerView rlMusicList;
    @BindView(R.id.music_list_swipe_layout)
    SwipeRefreshLayout musicListSwipeLayout;
    @BindView(R.id.rl_head)
    ConstraintLayout rlHead;
    @BindView(R.id.ig_back)
    ImageView igBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.rl_multi_choice)
    ImageView igMultiChoice;
    @BindView(R.id.item_devider)
    View itemDevider;
    @BindView(R.id.ig_music_history)
    ImageView igMusicHistory;
    @BindView(R.id.ig_position_play)
    ImageView igPositionPlay;
    @BindView(R.id.abl_appbar_layout)
    AppBarLayout appBar;
    private LinearLayoutManager linearLayoutManager;
    private String pageIconUrl;
    private String albumName;
    private String albumContent;
    private AlbumDetailAdapter detailAdapter;
    private boolean isClass;
    private ListDialog selectdialog;
    /**
     * The adapter is built on this list. Every load, refresh and event handler changes it in place
     * and then calls a notify method, so it is never replaced. It starts empty, not null.
     */
    private ArrayList<MusicModel> musicModels = new ArrayList<>();
    /**
     * Replaced in initData by the "albumId" extra, which also falls back to 1.
     */
    private int albumId = 1;
    /**
     * Next page to request. It starts at 1, is reset to 1 by pull-to-refresh and goes up by one
     * after each successful page with a non-null list. getData also uses it to drop replies for
     * any other page.
     */
    private int currPage = 1;
    /**
     * Row the position-play button last scrolled to. Together with isMoved it stops a second jump
     * to the same row while the list has not been scrolled.
     */
    int oldPosition = -1;
    /**
     * Set by the scroll listener on any vertical scroll and cleared after each jump, so the
     * position-play button scrolls again once the user has moved the list.
     */
    boolean isMoved = false;
    /**
     * Whether the adapter shows play history. It starts true and is flipped by the history icon.
     */
    boolean isOpen = true;
    /**
     * Pixel value of 202 dp, used as the divisor that turns the app bar's scroll offset into a
     * 0-to-1 fade ratio.
     */
    float offSetHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_album_detail);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        ScreenUtils.fullScreen(this);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initSwipeView();
        initRecyclerView();
        initData();
        // First load: page 1 of the album whose id came from the intent.
        getData(currPage, albumId);
    }


    /**
     * Hooks the app bar offset so the header turns from its expanded look (white title hidden,
     * light back icon) to its collapsed look (dark title, divider) as the list scrolls up.
     */
    private void initView() {
        offSetHeight = ScreenUtils.dip2px(202);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully open and grows more negative as it
                // collapses, so the ratio rises from 0. For example, with offSetHeight at 606 px
                // an offset of -485 gives 485 / 606 ≈ 0.80, which reaches the collapsed branch.
                float offSet = -verticalOffset / offSetHeight;
                int alpha = (int) (255 * offSet);
                Log.e("SCALE", alpha + "===" + offSet);
                // The header image is transparent when the bar is open and fades in as it
                // collapses, following the same ratio.
                headerBg.setAlpha(offSet);
                // From 0.8 on the bar counts as collapsed. The status bar stays transparent with
                // its boolean flag set to true when hasLollipopMr1 holds; otherwise it is gray.
                if (offSet >= 0.8) {
                    tvHeadTitle.setTextColor(getResources().getColor(R.color.black_000000));
                    itemDevider.setVisibility(View.VISIBLE);
                    tvHeadTitle.setVisibility(View.VISIBLE);
                    igBack.setImageResource(R.drawable.icon_gogoback);
                    if (hasLollipopMr1()) {
                        StatusBarCompat.setStatusBarColor(AlbumDetailActivity.this, Color.TRANSPARENT, true);
                    } else {
                        StatusBarCompat.setStatusBarColor(AlbumDetailActivity.this, Color.GRAY);
                    }
                } else {
                    tvHeadTitle.setTextColor(getResources().getColor(R.color.white));
                    tvHeadTitle.setVisibility(View.INVISIBLE);
                    igBack.setImageResource(R.drawable.back);
                    itemDevider.setVisibility(View.INVISIBLE);
                    if (hasLollipopMr1()) {
                        StatusBarCompat.setStatusBarColor(AlbumDetailActivity.this, Color.TRANSPARENT, false);
                    } else {
                        StatusBarCompat.setStatusBarColor(AlbumDetailActivity.this, Color.GRAY);
                    }
                }
            }
        });
    }

    /**
     * Reads the screen's input from the intent. Without extras, albumId is 1 and isClass is false,
     * and the name, content and icon URL are null. isClass decides which header block is visible
     * and which list type getData asks for.
     */
    private void initData() {
        albumId = getIntent().getIntExtra("albumId", 1);
        albumName = getIntent().getStringExtra("albumName");
        albumContent = getIntent().getStringExtra("albumContent");
        pageIconUrl = getIntent().getStringExtra("pageIconUrl");
        isClass = getIntent().getBooleanExtra("class", false);
        tvHeadTitle.setText(albumName);

        // In class mode the cover card is hidden (INVISIBLE, so it still takes up space) and the
        // plain title and content texts show the name and description.
        if (isClass) {
            rlAlbum.setVisibility(View.INVISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvTitle.setText(albumName);
            tvContent.setText(albumContent);

        } else {
            rlAlbum.setVisibility(View.VISIBLE);
            // In album mode the cover is center-cropped and rounded with radius 10 and margin 0 on
            // every corner, with the same placeholder resource passed for both drawable slots.
            GlideUtil.getInstance().loadImage(mContext, itemAblumImage, pageIconUrl,
                    R.mipmap.placeholder_raduis, R.mipmap.placeholder_raduis,
                    new CenterCrop(mContext),
                    new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL));
            tvAlbumTitle.setText(albumName);
            tvAlbumContent.setText(albumContent);
            tvTitle.setVisibility(View.INVISIBLE);
            tvContent.setVisibility(View.INVISIBLE);
        }
        // The blurred background is loaded in both modes from the same pageIconUrl.
        loadBlurAndSetStatusBar(pageIconUrl);

    }


    /**
     * 模糊加载背景
     *
     */
    private void loadBlurAndSetStatusBar(Object url) {
        Glide.with(mContext).load(url).bitmapTransform(new BlurTransformation(mContext, 80)).override(300, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        headLayout.setBackground(resource);
                        rootLayout.setBackground(resource);
                    }
                });

        Glide.with(mContext).load(url).bitmapTransform(new BlurTransformation(mContext, 80)).override(300, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        collapsingToolbar.setContentScrim(resource);
                    }
                });
    }

    /**
     * On pull-to-refresh, currPage goes back to 1 and load-more is turned off, so a load-more
     * cannot start during the refresh. A page-1 reply, success or failure, turns load-more back
     * on.
     */
    private void initSwipeView() {
        musicListSwipeLayout.setColorSchemeResources(R.color.primary_color);
        musicListSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                detailAdapter.setEnableLoadMore(false);
                getData(currPage, albumId);
            }
        });
    }

    /**
     * Wires the list: the row menu and the history callbacks, tap-to-play, scroll tracking for the
     * position button, the empty view, and load-more paging.
     */
    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this);
        rlMusicList.setHasFixedSize(true);
        // The ShowPopWidow callbacks: show opens the per-row action dialog, and showPosHistory
        // only reveals the position-play button, without using its position argument.
        detailAdapter = new AlbumDetailAdapter(this, R.layout.rv_music_list_layout, musicModels, new AlbumDetailAdapter.ShowPopWidow() {
            @Override
            public void show(MusicModel musicModel, int position) {
                showSelectdialog(musicModel, position);
            }

            @Override
            public void showPosHistory(int position) {
                igPositionPlay.setVisibility(View.VISIBLE);
            }
        });
        rlMusicList.setLayoutManager(linearLayoutManager);
        rlMusicList.setAdapter(detailAdapter);
        // A tap takes one of three paths. If the tapped track is already playing, the player
        // screen opens. If another track is playing, the list is handed to the service and a
        // broadcast starts the new track. If nothing is playing, the player screen is started with
        // the list.
        detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(AlbumDetailActivity.this, "MusicPlay");
                // Same track means the player exists and is playing, and both stored preference
                // ids (music id and mc_id) equal the tapped row's. In that case playback is left
                // untouched and only the player screen opens.
                if (IjkMusicService.getMediaPlayer() != null && IjkMusicService.getMediaPlayer().isPlaying() &&
                        PreferencesUtils.getInt(AlbumDetailActivity.this, "curr_music_id") == musicModels.get(position).music_id.longValue()
                        &&PreferencesUtils.getInt(AlbumDetailActivity.this, "music_mc_id") == musicModels.get(position).mc_id) {
                    NewIjkPlayActivity.into(AlbumDetailActivity.this);
                } else if (IjkMusicService.getMediaPlayer() != null && IjkMusicService.getMediaPlayer().isPlaying()) {
                    PreferencesUtils.putInt(AlbumDetailActivity.this, "curr_music_id", musicModels.get(position).music_id.intValue());
                    PreferencesUtils.putInt(AlbumDetailActivity.this, "music_mc_id", musicModels.get(position).mc_id);
                    detailAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(AlbumDetailActivity.this, NewIjkPlayActivity.class);
                    // Constant.musicModels is a shared static list. It is cleared and refilled
                    // with every loaded row so the player side sees this album's list rather than
                    // the previous one.
                    Constant.musicModels.clear();
                    Constant.musicModels.addAll((ArrayList<MusicModel>) adapter.getData());
                    intent.putExtra("music_position", position);
                    intent.putExtra("play_flag", true);
                    IjkMusicService.setMusicModles((ArrayList<MusicModel>) adapter.getData());
                    IjkMusicService.getMediaPlayer().reset();
                    //开始播放的广播
                    Intent intent1 = new Intent("MUSIC_PLAY");
                    intent1.putExtra("position", position);
                    sendBroadcast(intent1);
                    //开始记录播放的音乐的一些信息
                    new MemberModel().increase_browsing("" + musicModels.get(position).mc_id, new BaseModel.BaseModelIB() {
                        @Override
                        public void StartOp() {
                        }

                        @Override
                        public void successful(Object object) {
                        }

                        @Override
                        public void failed(ResultsModel resultsModel) {
                            ToastUtil.showToast(resultsModel.getErrorMsg());
                        }
                    });
                } else {
                    PreferencesUtils.putInt(AlbumDetailActivity.this, "curr_music_id", musicModels.get(position).music_id.intValue());
                    PreferencesUtils.putInt(AlbumDetailActivity.this, "music_mc_id", musicModels.get(position).mc_id);
                    detailAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(AlbumDetailActivity.this, NewIjkPlayActivity.class);
                    Constant.musicModels.clear();
                    Constant.musicModels.addAll((ArrayList<MusicModel>) adapter.getData());
                    intent.putExtra("music_position", position);
                    intent.putExtra("play_flag", true);
                    startActivity(intent);
                    //开始记录播放的音乐的一些信息
                    new MemberModel().increase_browsing("" + musicModels.get(position).mc_id, new BaseModel.BaseModelIB() {
                        @Override
                        public void StartOp() {
                        }

                        @Override
                        public void successful(Object object) {
                        }

                        @Override
                        public void failed(ResultsModel resultsModel) {
                            ToastUtil.showToast(resultsModel.getErrorMsg());
                        }
                    });
                }
            }
        });
        // Any vertical scroll (dy not 0) sets isMoved, so the position button will scroll again
        // even to the same row.
        rlMusicList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy != 0) {
                    isMoved = true;
                }
            }
        });
        // The adapter shows this view whenever musicModels is empty, for example before the first
        // page arrives or when the album has no tracks.
        detailAdapter.setEmptyView(initEmptyView(rlMusicList));
        // Load-more asks for currPage, which the last successful reply has already moved to the
        // next page number.
        detailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(currPage, albumId);
            }
        }, rlMusicList);
    }

    /**
     * Inflated against the list as parent but not attached (attachToRoot false), so the adapter
     * can place it itself.
     */
    private View initEmptyView(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.empty_layout, parent, false);
        ((ImageView) view.findViewById(R.id.empty_iv)).setImageResource(R.mipmap.search_empty);
        ((TextView) view.findViewById(R.id.empty_tv)).setText(getString(R.string.no_music));
        return view;
    }


    /**
     * "Play all" always starts at index 0 and does nothing on an empty list. Only curr_music_id is
     * stored here; item taps also store music_mc_id.
     */
    @OnClick({R.id.ll_play})
    public void onViewClicked() {
        if (musicModels == null || musicModels.size() == 0)
            return;
        PreferencesUtils.putInt(this, "curr_music_id", musicModels.get(0).music_id.intValue());
        Intent intent = new Intent(this, NewIjkPlayActivity.class);
        Constant.musicModels.clear();
        Constant.musicModels.addAll((ArrayList<MusicModel>) detailAdapter.getData());
        intent.putExtra("music_position", 0);
        intent.putExtra("play_flag", true);
        startActivity(intent);
    }


    /**
     * Requests one page, with type 2 in class mode and 1 in album mode. The page argument is kept
     * final so the reply can be compared with currPage when it arrives.
     */
    private void getData(final int page, int albumId) {
        new MusicModel().music_list(page, albumId, isClass ? 2 : 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                if (page != currPage) {
                    return;
                }
                // A null list skips all list updates, but the refresh spinner below is still
                // stopped.
                ArrayList<MusicModel> musicList = (ArrayList<MusicModel>) object;
                if (musicList != null) {
                    // A reply for a page other than currPage is ignored above. Page 1
                    // (first load or pull-to-refresh) replaces the list and turns load-more back
                    // on.
                    if (currPage == 1) {
                        musicModels.clear();
                        detailAdapter.setEnableLoadMore(true);
                    }
                    musicModels.addAll(musicList);
                    detailAdapter.notifyDataSetChanged();
                    // The count covers the rows loaded so far, not the album total. After pages of
                    // 20 and 5 rows it shows 25.
                    tvMusicNum.setText(getString(R.string.music_num, musicModels.size()));
                    tvMusicNum.setVisibility(View.VISIBLE);
                    // currPage advances even when the page is empty. For example, an empty page 3
                    // moves it to 4 and calls loadMoreEnd, which stops further load-more requests
                    // until a refresh turns them back on.
                    currPage++;
                    if (musicList.size() == 0) {
                        detailAdapter.loadMoreEnd();
                    } else {
                        detailAdapter.loadMoreComplete();
                    }
                }
                musicListSwipeLayout.setRefreshing(false);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // On failure currPage is left as is, so retrying through loadMoreFail asks for the
                // same page again. A failed page 1 turns load-more back on because a refresh
                // turned it off.
                musicListSwipeLayout.setRefreshing(false);
                if (page == 1) {
                    detailAdapter.setEnableLoadMore(true);
                }
                detailAdapter.loadMoreFail();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }


    /**
     * 添加收藏
     *
     * @param musicModel
     * @param position
     */
    void addMusicCollect(final MusicModel musicModel, int position) {
        // Sends the favorite request with type 1. On success the row model is marked favorite (1)
        // and redrawn, the server's message is shown, and MUSIC_UPDATE_PLAY_LIST goes out with
        // addCollect true and the id as a string, for the play list side to pick up.
        new MemberModel().favorites_add(musicModel.music_id.intValue(), 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object object) {
                musicModel.is_favorite = 1;
                //收藏成功
                ToastUtil.showToast((String) object);
                detailAdapter.notifyItemChanged(position);
                //发送广播
                Intent intent = new Intent("MUSIC_UPDATE_PLAY_LIST");
                intent.putExtra("isManyMusic", false);
                intent.putExtra("addCollect", true);
                intent.putExtra("ids", musicModel.music_id + "");
                sendBroadcast(intent);
                MobclickAgent.onEvent(AlbumDetailActivity.this, "MusicCollect");
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * 取消收藏
     *
     * @param musicModel
     * @param position
     */
    void delMusicCollect(final MusicModel musicModel, int position) {
        // Mirror of addMusicCollect. It sets is_favorite to 0 and sends the same broadcast without
        // the addCollect extra.
        new MemberModel().favorites_del(String.valueOf(musicModel.music_id), 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object object) {
                musicModel.is_favorite = 0;
                //取消收藏成功
                ToastUtil.showToast((String) object);
                detailAdapter.notifyItemChanged(position);
                //发送广播
                Intent intent = new Intent("MUSIC_UPDATE_PLAY_LIST");
                intent.putExtra("isManyMusic", false);
                intent.putExtra("ids", musicModel.music_id + "");
                sendBroadcast(intent);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }


    /**
     * Builds the row's action dialog with download, share, and either "collect" or "cancel
     * collect". is_favorite 0 gets the collect action; any other value gets cancel. The dialog is
     * stored in selectdialog so the download action can dismiss it.
     */
    void showSelectdialog(MusicModel musicModel, int position) {
        ListDialog.ListDialogAction downloadAction = new ListDialog.ListDialogAction(getString(R.string.download), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A track already in the local music database is not fetched again; otherwise the
                // network and permission checks in showNetWorkPromptDialog decide what happens.
                if (MusicDbUtil.getInstance().queryMusicById(musicModel.music_id) != null) {
                    ToastUtil.showShortToast(getString(R.string.downloaded));
                } else {
                    showNetWorkPromptDialog(musicModel);
                }
                selectdialog.dismiss();
            }
        });

        if (musicModel.is_favorite == 0) {
            selectdialog = new ListDialog.Builder(this)
                    .setTitle("")
                    .addAction(downloadAction)
                    .addAction(new ListDialog.ListDialogAction(getString(R.string.share), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The track name is passed as both the title and the description of
                            // the shared link, with the row's share_url and music_image.
                            UmengShareUtils.shareUrl(AlbumDetailActivity.this, musicModel.music_name, musicModel.music_name, musicModel.share_url, musicModel.music_image, new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    ToastUtil.showToast(getString(R.string.share_success));
                                    MobclickAgent.onEvent(AlbumDetailActivity.this, "share");
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    ToastUtil.showToast(getString(R.string.share_failed));
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    ToastUtil.showToast(getString(R.string.share_cancel));
                                }

                            });
                        }
                    }))
                    .addAction(new ListDialog.ListDialogAction(getString(R.string.collect),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addMusicCollect(musicModel, position);
                                }
                            }))
                    .create();
        } else {
            selectdialog = new ListDialog.Builder(this)
                    .setTitle("")
                    .addAction(downloadAction)
                    .addAction(new ListDialog.ListDialogAction(getString(R.string.share), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UmengShareUtils.shareUrl(AlbumDetailActivity.this, musicModel.music_name, musicModel.music_name, musicModel.share_url, musicModel.music_image, new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    ToastUtil.showToast(getString(R.string.share_success));
                                    MobclickAgent.onEvent(AlbumDetailActivity.this, "share");
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    ToastUtil.showToast(getString(R.string.share_failed));
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    ToastUtil.showToast(getString(R.string.share_cancel));
                                }

                            });
                        }
                    }))
                    .addAction(new ListDialog.ListDialogAction(getString(R.string.collect_cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delMusicCollect(musicModel, position);
                                }
                            }))
                    .create();
        }
        // setNotitleAndCancel is applied before show, for both variants.
        selectdialog.setNotitleAndCancel();
        selectdialog.show();
    }


    /**
     * 提交下载请求
     *
     * @param music
     */
    private void commitDownloadRequest(final MusicModel music) {
        // Server call made before queueing a download. The track is posted to MusicDownloadService
        // only after it succeeds; a failure shows the server's message.
        new MusicAlbumModel().musicDownload(music.music_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object object) {
                MusicDownloadService.post(new DownloadQueue(music));
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * 下载提示
     *
     * @param music
     */
    private void musicDownloadHint(final MusicModel music) {
        // Asks the server for download info and shows its message in a confirm dialog whose
        // positive button calls commitDownloadRequest. The loading indicator starts in StartOp.
        new MusicAlbumModel().musicDownloadInfo(music.music_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object message) {
                // The dialog is skipped if the activity is finishing, because showing a dialog on
                // a closing window fails.
                if (!isFinishing()) {
                    new AlertDialog.Builder(mContext).setTitle(getString(R.string.download_prompt)).setMessage((String) message)
                            .setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    commitDownloadRequest(music);
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), null)
                            .create()
                            .show();
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * 展示网络环境提示弹窗
     *
     * @param music
     */
    private void showNetWorkPromptDialog(final MusicModel music) {
        // Without any network the download stops here with a toast.
        if (!NetworkUtils.isAvailable(mContext)) {
            ToastUtil.showShortToast(getString(R.string.no_internet));
            return;
        }
        // The download goes ahead without asking when the stored MUSIC_DOWNLOAD_NETWORK preference
        // is nonzero or Wi-Fi is connected. Otherwise a confirm dialog about mobile data is shown
        // first.
        if (PreferencesUtils.getInt(AppContext.getInstance(), "MUSIC_DOWNLOAD_NETWORK", 0) != 0 ||
                NetWorkUtils.isWifiConnected(AppContext.getInstance())) {
            // If storage write permission is missing, it is requested with request code 100 and
            // the track is not queued in this call.
            if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                EasyPermissions.requestPermissions(mContext,
                        getResourceString(R.string.storage_permission_deny),
                        R.string.dialog_positive, R.string.dialog_negative, 100,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else {
                MusicDownloadService.post(new DownloadQueue(music));
            }
        } else {
            // The dialog is built on the activity that AppManager reports as current, not on this
            // one.
            AlertDialog.Builder builder = new AlertDialog.Builder(AppManager.getAppManager().currentActivity());
            builder.setMessage(getString(R.string.mobile_download_prompt));
            // "Continue" logs the download event and then makes the same permission check before
            // queueing; "cancel" only closes the dialog.
            builder.setPositiveButton(getString(R.string.download_continue), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MobclickAgent.onEvent(AlbumDetailActivity.this, "download");
                    dialog.dismiss();
                    if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        EasyPermissions.requestPermissions(mContext,
                                getResourceString(R.string.storage_permission_deny),
                                R.string.dialog_positive, R.string.dialog_negative, 100,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    } else {
                        MusicDownloadService.post(new DownloadQueue(music));
                    }
                }
            });
            builder.setNegativeButton(getString(R.string.download_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so share callbacks that return through another
        // app's result reach the UMShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.ig_position_play)
    public void onIgPositionPlayClicked() {
        if (detailAdapter.pos == -1 || (detailAdapter.pos == oldPosition && !isMoved)) {
            return;
        }
        oldPosition = detailAdapter.pos;
        isMoved = false;
        // dis is 55 dp in pixels, or -1 when the list is empty. It is taken off the visible height
        // before halving.
        int dis = (musicModels == null || musicModels.size() == 0) ?
                -1 : ScreenUtils.dip2px(55);
        Rect rect = new Rect();
        rlMusicList.getGlobalVisibleRect(rect);

        // Example: with a visible height of 1000 px, dis of 165 px and the first visible row's top
        // at -40, varity is 835 and sum is 417 - 40 = 377. The playing row's top is then placed
        // 377 px below the list's top.
        int varity = rect.bottom - rect.top - dis;
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int firstTop = linearLayoutManager.findViewByPosition(firstPosition).getTop();
        int sum = varity / 2 + firstTop;
        linearLayoutManager.scrollToPositionWithOffset(detailAdapter.pos, sum);
    }

    @OnClick(R.id.ig_music_history)
    public void onIgMusicHistoryClicked() {
        isOpen = !isOpen;
        igMusicHistory.setImageResource(isOpen?R.mipmap.music_play_history_icon:R.mipmap.music_play_history_hide_icon);
        detailAdapter.switchPlayHistory(isOpen);
    }

    //音乐播放状态变化了，切换是否显示颜色
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicPlayStatusChange(PlayNotificationBean playNotificationBean) {
        // notifyDataSetChanged only schedules a redraw, so the rows see the pos set by the loop
        // below. The loop has no break, so with duplicate ids the last match wins. With no match,
        // pos is -1.
        detailAdapter.notifyDataSetChanged();
        // A pos of -1 also makes the position-play button return without scrolling.
        detailAdapter.pos = -1;
        for (int i = 0; i < musicModels.size(); i++) {
            if (musicModels.get(i).music_id.longValue() == playNotificationBean.getMusicId()) {
                detailAdapter.pos = i;
            }
        }
    }

    //音乐收藏状态改变了
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicCollectStatusChange(CollectNotificationBean collectNotificationBean) {
        for (int i = 0; i < musicModels.size(); i++) {
            if (musicModels.get(i).music_id.intValue() == collectNotificationBean.getMusicId()) {
                musicModels.get(i).is_favorite = collectNotificationBean.getmId();
                detailAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    //音乐下载状态改变了
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicDownloadStatusChange(DownloadNotificationBean downloadNotificationBean) {
        for (int i = 0; i < musicModels.size(); i++) {
            if (musicModels.get(i).music_id.longValue() == downloadNotificationBean.getMusicId()) {
                detailAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @OnClick(R.id.rl_edit)
    public void onEditViewClicked() {
        MultipleChoiceActivity.into(this, musicModels);
    }

    @OnClick(R.id.ig_back)
    public void onBackViewClicked() {
        goBack();
    }
}
