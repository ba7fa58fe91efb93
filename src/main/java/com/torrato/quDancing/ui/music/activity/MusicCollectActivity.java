/*
 * Shows the signed-in member's favorited music as a paged list, with a category panel that drops
 * down from the title, pull-to-refresh, load-more paging, an edit mode for selecting and deleting
 * several favorites, and a per-item menu to download, share or unfavorite one track. The filter id
 * currMc_id and the next page number currPage drive every fetch through getCollectMusic, and a
 * reply is applied only when its page still matches currPage. The flags isOpenClass and isEditing
 * are flipped together by the title click, the category pick and goNext, and they decide what an
 * item tap or the right-title action does. checkList holds the edit-mode selection and is shared
 * with the list adapter. Deletions are sent to the server, then announced to the rest of the app
 * through a broadcast and EventBus events.
 */
package com.torrato.quDancing.ui.music.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.finddreams.languagelib.MultiLanguageUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.torrato.quDancing.R;
import com.torrato.quDancing.UmengShareUtils;
import com.torrato.quDancing.bean.eventbean.CollectNotificationBean;
import com.torrato.quDancing.bean.eventbean.CommonEventBean;
import com.torrato.quDancing.bean.eventbean.PlayNotificationBean;
import com.torrato.quDancing.db.utils.MusicDbUtil;
import com.torrato.quDancing.download.DownloadQueue;
import com.torrato.quDancing.download.MusicDownloadService;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MusicAlbumModel;
import com.torrato.quDancing.model.quwudao.MusicClassModel;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.utils.Constant;
import com.torrato.quDancing.ui.login.LoginActivity;
import com.torrato.quDancing.ui.mine.utils.ListDialog;
import com.torrato.quDancing.ui.music.adapter.MusicCollectAdapter;
import com.torrato.quDancing.ui.music.adapter.MusicCollectClassAdapter;
import com.torrato.quDancing.ui.music.service.IjkMusicService;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import foundation.base.activity.BaseActivity;
import foundation.log.LogUtils;
import foundation.permissions.EasyPermissions;
import foundation.toast.ToastUtil;
import foundation.util.ClickUtils;
import foundation.util.NetWorkUtils;
import foundation.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements EasyPermissions.PermissionCallbacks so that the storage permission request made
 * before a download reports back through onPermissionsGranted and onPermissionsDenied below.
 */
public class MusicCollectActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.rv_collect_music)
    RecyclerView rvCollectMusic;
    @BindView(R.id.ig_all_check)
    ImageView igAllCheck;
    @BindView(R.id.rl_checked_all)
    RelativeLayout rlCheckedAll;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.superSwipeView)
    SwipeRefreshLayout superSwipeView;
    @BindView(R.id.rv_collect_class)
    RecyclerView rvCollectClass;
    /**
     * True while the category panel is shown; every place that sets it also swaps the title
     * triangle icon and runs the show or hide animation, so the three stay in step.
     */
    private boolean isOpenClass = false;
    /**
     * True in multi-select mode: item taps toggle selection instead of playing, the title click is
     * ignored, and pull-to-refresh and load-more are switched off.
     */
    private boolean isEditing = false;
    /**
     * Mirrors the select-all icon; recomputed on each single toggle by comparing checkList size
     * with the loaded list size, and cleared after a delete or when leaving edit mode.
     */
    private boolean isCheckedAll = false;
    /**
     * Set once a page comes back empty so later load-more requests end at once without a server
     * call; a page-1 response resets it.
     */
    private boolean isLoadComplete = false;
    private MusicCollectAdapter collectAdapter;
    /**
     * Backing list of collectAdapter, so it is changed in place and followed by a notify call
     * rather than being replaced.
     */
    private ArrayList<MusicModel> collectMusicList = new ArrayList<>();
    private MusicCollectClassAdapter classAdapter;
    /**
     * Category list for the panel, fetched lazily the first time the panel opens while it is still
     * empty, then kept for the life of the screen.
     */
    private ArrayList<MusicClassModel> classMusicList = new ArrayList<>();
    /**
     * Selected items in edit mode, handed to the adapter so it can draw check marks; delete
     * success removes these same entries from collectMusicList with removeAll.
     */
    private ArrayList<MusicModel> checkList = new ArrayList<>();
    private ListDialog selectdialog;
    public AlertDialog deleteDialog;
    /**
     * Category filter sent to the server as an int, so it must hold a decimal integer for
     * Integer.valueOf; "0" is the value used when no category is picked, and reselecting the
     * current category returns to it.
     */
    private String currMc_id = "0";
    /**
     * Number of the next page to request: starts at 1, is reset to 1 by refresh or a category
     * change, and grows by one after each accepted reply, so after page 1 arrives it holds 2.
     */
    private int currPage = 1;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_music_collect);
    }

    /**
     * Entry point that only opens the screen for a signed-in member and sends anyone else to
     * login; a null or empty mc_id leaves the filter at "0" in initData.
     */
    public static void into(Context context, String mc_id) {
        if (DatasStore.isLogin()) {
            Intent intent = new Intent(context, MusicCollectActivity.class);
            intent.putExtra("mc_id", mc_id);
            context.startActivity(intent);
        } else {
            LoginActivity.into(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitle(getString(R.string.music_collect));
        // The down triangle marks the category panel as closed; the title click listener in
        // initView swaps it for the up triangle when the panel opens.
        _navBar.mTxtTitle.setCompoundDrawables(null, null, getTriangleDrawable(R.drawable.triangle_down), null);
        registerBack();
        setRightTitle(getString(R.string.edit));
        // Only for a Russian locale is the right-title text shrunk to size 14.
        if ("ru".equals(MultiLanguageUtil.getInstance().getLanguageLocale().
                getLanguage())) {
            _navBar.mTxtRelease.setTextSize(14);
        }
        _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color));
        // initData must run before initRecyclerView, because initRecyclerView ends by fetching
        // page 1 with currMc_id; the loading indicator shown after it is hidden by that first
        // reply.
        initView();
        initData();
        initRecyclerView();
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh listener is set again on every resume, replacing the previous one, and
        // resets the page to 1 before fetching.
        initSwipeView();
    }

    private void initData() {
        Intent intent = getIntent();
        String mc_id = intent.getStringExtra("mc_id");
        // A missing or empty extra keeps the default filter "0".
        if (!TextUtils.isEmpty(mc_id)) {
            currMc_id = mc_id;
        }
    }

    /**
     * setCompoundDrawables draws nothing unless bounds are set, so bounds are set here, 15 px
     * smaller than the minimum size on each axis; a 40 by 40 drawable is drawn at 25 by 25.
     */
    private Drawable getTriangleDrawable(int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() - 15, drawable.getMinimumHeight() - 15);
        return drawable;
    }

    private void initView() {
        _navBar.mTxtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignoring the title in edit mode, together with goNext closing the panel before
                // entering edit mode, keeps the panel and edit mode from being active at once.
                if (isEditing) {
                    return;
                }
                if (isOpenClass) {
                    _navBar.mTxtTitle.setCompoundDrawables(null, null, getTriangleDrawable(R.drawable.triangle_down), null);
                    isOpenClass = false;
                    musicClassHideAnim();
                } else {
                    _navBar.mTxtTitle.setCompoundDrawables(null, null, getTriangleDrawable(R.drawable.triangle_up), null);
                    isOpenClass = true;
                    // Marks the active category in the panel before it slides in.
                    classAdapter.refreshCheckedItem(currMc_id);
                    musicClassShowAnim();
                    // Fetched only while the list is empty; an empty or failed reply leaves it
                    // empty, so the next opening tries again.
                    if (classMusicList.size() == 0) {
                        getMusicCollectClass();
                    }
                }
            }
        });
    }

    private void initSwipeView() {
        superSwipeView.setColorSchemeResources(R.color.primary_color);
        superSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1. Load-more stays off until the page-1
                // response turns it back on.
                currPage = 1;
                collectAdapter.setEnableLoadMore(false);
                // currMc_id is parsed back to an int for the request, so it must always hold a
                // decimal integer string.
                getCollectMusic(Integer.valueOf(currMc_id), currPage);
            }
        });
    }

    private void initRecyclerView() {
        rvCollectMusic.setLayoutManager(new LinearLayoutManager(this));

        // The adapter receives checkList to draw selection marks and calls back through
        // ShowPopWidow with the row's model and position to open the per-item menu.
        collectAdapter = new MusicCollectAdapter(R.layout.rv_collect_music_list_layout, collectMusicList, checkList, new MusicCollectAdapter.ShowPopWidow() {
            @Override
            public void show(MusicModel musicModel, final int pos) {
                // Paired with CommonEventBean.SHOW, which is posted when a menu action runs or the
                // menu is dismissed.
                EventBus.getDefault().post(new CommonEventBean(CommonEventBean.HIDE));
                showSelectdialog(musicModel, pos);
            }
        });

        rvCollectMusic.setAdapter(collectAdapter);
        collectAdapter.setEmptyView(initEmptyView());
        collectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode the tapped row's check icon is set directly on its view rather than
                // rebinding the list, and the item is added to or removed from checkList.
                if (isEditing) {
                    MusicModel musicModel = (MusicModel) adapter.getData().get(position);
                    if (!checkList.contains(musicModel)) {
                        ((ImageView) view.findViewById(R.id.ig_checked_icon)).setImageResource(R.mipmap.collect_checked);
                        checkList.add(musicModel);
                    } else {
                        ((ImageView) view.findViewById(R.id.ig_checked_icon)).setImageResource(R.mipmap.collect_check);
                        checkList.remove(musicModel);
                    }
                    // The delete button is gray when nothing is selected and uses the accent color
                    // otherwise.
                    if (checkList.size() == 0) {
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
                    } else {
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }
                    // With 3 items loaded, checking the third makes checkList size 3 equal to the
                    // list size 3, so select-all turns on; unchecking any one turns it off again.
                    if (checkList.size() == collectMusicList.size()) {
                        isCheckedAll = true;
                        igAllCheck.setImageResource(R.mipmap.collect_checked);
                    } else {
                        isCheckedAll = false;
                        igAllCheck.setImageResource(R.mipmap.collect_check);
                    }
                } else {
                    // Any open player screen is closed first so a fresh one starts from this list.
                    if (AppManager.getAppManager().containsActivity(NewIjkPlayActivity.class)) {
                        AppManager.getAppManager().finishActivity(NewIjkPlayActivity.class);
                    }
                    // If the tapped track is already playing, matched by the music_id and mc_id
                    // saved in preferences on the last tap, the player is reopened without
                    // restarting playback.
                    if (IjkMusicService.getMediaPlayer() != null && IjkMusicService.getMediaPlayer().isPlaying()
                            && PreferencesUtils.getInt(MusicCollectActivity.this, "curr_music_id")
                            == collectMusicList.get(position).music_id.longValue() && PreferencesUtils.getInt(MusicCollectActivity.this, "music_mc_id")
                            == collectMusicList.get(position).mc_id) {
                        NewIjkPlayActivity.into(MusicCollectActivity.this);
                    } else {
                        // The new track ids are saved before launching so the match above
                        // recognises this track on the next tap.
                        PreferencesUtils.putInt(MusicCollectActivity.this, "curr_music_id", collectMusicList.get(position).music_id.intValue());
                        PreferencesUtils.putInt(MusicCollectActivity.this, "music_mc_id", collectMusicList.get(position).mc_id);
                        collectAdapter.notifyDataSetChanged();
                        Intent intent = new Intent(MusicCollectActivity.this, NewIjkPlayActivity.class);
                        // The shared play queue Constant.musicModels is replaced with every loaded
                        // item; music_position indexes into that queue and play_flag asks the
                        // player to start playback.
                        Constant.musicModels.clear();
                        Constant.musicModels.addAll((ArrayList<MusicModel>) adapter.getData());
                        intent.putExtra("music_position", position);
                        intent.putExtra("play_flag", true);
                        startActivity(intent);
                    }

                }
            }
        });
        collectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page held in currPage unless an earlier empty page already marked
                // the end of the list.
                if (!isLoadComplete) {
                    getCollectMusic(Integer.valueOf(currMc_id), currPage);
                } else {
                    collectAdapter.loadMoreEnd();
                }
            }
        }, rvCollectMusic);

        //创建分类adapter
        classAdapter = new MusicCollectClassAdapter(this, R.layout.rv_collect_music_class_layout, classMusicList, new MusicCollectClassAdapter.FilterMusicClassListener() {
            @Override
            public void onClick(String title, String mc_id) {
                // Fast repeated taps are dropped so one pick does not start two reloads.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                _navBar.mTxtTitle.setText(title);
                _navBar.mTxtTitle.setCompoundDrawables(null, null, getTriangleDrawable(R.drawable.triangle_down), null);
                isOpenClass = false;
                musicClassHideAnim();
                // Picking another category switches to it, while picking the current one clears
                // the filter: with "5" active, tapping 5 gives "0" and tapping 7 gives "7".
                if (!currMc_id.equals(mc_id)) {
                    currMc_id = mc_id;
                } else {
                    currMc_id = "0";
                }
                // The list is cleared and the page reset before the fetch, so the reply is handled
                // as page 1 and any reply still pending for an older page is ignored by the page
                // check in getCollectMusic.
                collectMusicList.clear();
                collectAdapter.notifyDataSetChanged();
                currPage = 1;
                getCollectMusic(Integer.valueOf(currMc_id), currPage);
            }
        });
        rvCollectClass.setLayoutManager(new LinearLayoutManager(this));
        rvCollectClass.setAdapter(classAdapter);

        // First fetch of page 1 for the filter read in initData.
        getCollectMusic(Integer.valueOf(currMc_id), currPage);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity is torn down so EventBus stops delivering play status
        // events to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 设置空页面
     */
    private View initEmptyView() {
        // Shown by the adapter in place of rows whenever the list has no items.
        View emptyView = inflateContentView(R.layout.empty_layout);
        ((ImageView) emptyView.findViewById(R.id.empty_iv)).setImageResource(R.mipmap.search_empty);
        ((TextView) emptyView.findViewById(R.id.empty_tv)).setText(getString(R.string.no_collect_record));
        return emptyView;
    }

    @Override
    protected void goNext() {
        // Handler for the right-title action: with no items loaded, edit mode can't be entered,
        // but leaving it is always allowed, which deleteMusicCollect relies on after removing the
        // last item.
        if ((collectMusicList == null || collectMusicList.size() == 0) && !isEditing) {
            return;
        }

        // Looks up the load-more footer row by its adapter position; the result is null when that
        // row is not laid out, hence the null checks below.
        View view = rvCollectMusic.getLayoutManager().findViewByPosition(collectAdapter.getLoadMoreViewPosition());
        if (isEditing) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            //恢复滑动
            superSwipeView.setEnabled(true);
            collectAdapter.setEnableLoadMore(true);
            isEditing = false;
            isCheckedAll = false;
            igAllCheck.setImageResource(R.mipmap.collect_check);
            setRightTitle(getString(R.string.edit));
            _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color));
            rlEdit.setVisibility(View.GONE);
            checkList.clear();
            collectAdapter.notifyEditStatus(false, false);
            btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
        } else {
            // While the category panel is open, the right-title action only closes the panel and
            // does not enter edit mode.
            if (isOpenClass) {
                _navBar.mTxtTitle.setCompoundDrawables(null, null, getTriangleDrawable(R.drawable.triangle_down), null);
                isOpenClass = false;
                musicClassHideAnim();
                return;
            }
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            //禁止滑动
            superSwipeView.setEnabled(false);
            collectAdapter.setEnableLoadMore(false);
            setRightTitle(getString(R.string.cancel));
            isEditing = true;
            _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.black));
            collectAdapter.notifyEditStatus(true, false);
            rlEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void goBack() {
        super.goBack();
    }

    @OnClick({R.id.rl_checked_all, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_checked_all:
                // Select-all copies every loaded item into checkList; items on pages not loaded
                // yet are not included.
                if (!isCheckedAll) {
                    isCheckedAll = true;
                    igAllCheck.setImageResource(R.mipmap.collect_checked);
                    collectAdapter.notifyEditStatus(true, true);
                    checkList.clear();
                    checkList.addAll(collectMusicList);
                    btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    isCheckedAll = false;
                    igAllCheck.setImageResource(R.mipmap.collect_check);
                    collectAdapter.notifyEditStatus(true, false);
                    checkList.clear();
                    btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
                }
                break;
            case R.id.btn_delete:
                if (checkList.size() != 0) {
                    // Ids are joined with a trailing comma: selected ids 12 and 34 give "12,34,",
                    // which deleteMusicCollect sends as is and later splits.
                    String ids = "";
                    for (int i = 0; i < checkList.size(); i++) {
                        ids += checkList.get(i).music_id + ",";
                    }
                    deleteMusicCollect(ids);
                } else {
                    // Nothing selected: only a toast, and no confirmation dialog.
                    ToastUtil.showShortToast(getString(R.string.no_cancel_collect));
                }
                break;
        }
    }

    /**
     * Builds the per-item menu with three actions: download, share and unfavorite; position is the
     * row index used by cancelMusicCollect to remove the row.
     */
    void showSelectdialog(final MusicModel musicModel, final int position) {

        selectdialog = new ListDialog.Builder(this)
                .setTitle("")
                .addAction(new ListDialog.ListDialogAction(getString(R.string.download), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A track already in the local music database is reported as downloaded;
                        // otherwise the network and permission checks in showNetWorkPromptDialog
                        // decide whether to enqueue it.
                        if (MusicDbUtil.getInstance().queryMusicById(musicModel.music_id) != null) {
                            ToastUtil.showShortToast(getString(R.string.downloaded));
                        } else {
                            showNetWorkPromptDialog(musicModel);
                        }
                        selectdialog.dismiss();
                        EventBus.getDefault().post(new CommonEventBean(CommonEventBean.SHOW));
                    }
                }))
                .addAction(new ListDialog.ListDialogAction(getString(R.string.share), new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Share posts HIDE again and hands the title, link and image to the share
                        // helper, whose callbacks only show a toast for success, failure or
                        // cancel.
                        EventBus.getDefault().post(new CommonEventBean(CommonEventBean.HIDE));
                        UmengShareUtils.shareUrl(MusicCollectActivity.this, musicModel.music_name, musicModel.music_name, musicModel.share_url, musicModel.music_image, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                ToastUtil.showToast(getString(R.string.share_success));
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
                })).addAction(new ListDialog.ListDialogAction(getString(R.string.collect_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the single id as a string; the row is removed only when the server
                        // call succeeds.
                        cancelMusicCollect(musicModel.music_id + "", position);
                        EventBus.getDefault().post(new CommonEventBean(CommonEventBean.SHOW));
                    }
                })).create();
        selectdialog.setNotitleAndCancel();
        selectdialog.show();
        // The listener is attached after show, and every dismissal posts SHOW, which balances the
        // HIDE posted when the menu opened.
        selectdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                EventBus.getDefault().post(new CommonEventBean(CommonEventBean.SHOW));
            }
        });
    }

    /**
     * 获取用户收藏的歌曲
     */
    void getCollectMusic(int mc_id, final int page) {
        // Requests one page with the current member key and the given filter; page is captured so
        // the reply can be checked against the field currPage.
        MemberModel memberModel = new MemberModel();
        memberModel.favorites_list_music(DatasStore.getCurMember().key, mc_id, page, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object bean) {
                // If a refresh sets currPage to 1 while page 3 is still pending, the page-3 reply
                // arrives with page 3, which is not 1, and is dropped.
                if (page != MusicCollectActivity.this.currPage) {
                    return;
                }
                ArrayList<MusicModel> lists = (ArrayList<MusicModel>) bean;
                if (lists != null) {
                    // A reply for a page other than the field currPage is ignored above. A page-1
                    // response replaces the list and turns load-more back on.
                    if (MusicCollectActivity.this.currPage == 1) {
                        collectMusicList.clear();
                        collectAdapter.setEnableLoadMore(true);
                        isLoadComplete = false;
                    }
                    collectMusicList.addAll(lists);
                    collectAdapter.notifyDataSetChanged();
                    // The page advances after every accepted reply, empty ones included: an empty
                    // page 2 leaves currPage at 3 and sets isLoadComplete.
                    MusicCollectActivity.this.currPage++;
                    // An empty page ends load-more for good until the next page-1 reply; a
                    // non-empty page only completes this load so the next scroll asks for more.
                    if (lists.size() == 0) {
                        collectAdapter.loadMoreEnd();
                        isLoadComplete = true;
                    } else {
                        collectAdapter.loadMoreComplete();
                    }
                }
                if (superSwipeView != null)
                    superSwipeView.setRefreshing(false);
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultModel) {
                // A failed page-1 request turns load-more back on after refresh disabled it;
                // currPage is not advanced, so the load-more retry asks for the same page.
                if (page == 1) {
                    collectAdapter.setEnableLoadMore(true);
                }
                collectAdapter.loadMoreFail();
                if (superSwipeView != null)
                    superSwipeView.setRefreshing(false);
                hideLoading(resultModel.getErrorMsg());
            }
        });
    }

    /**
     * 获取音乐分类
     */
    void getMusicCollectClass() {

        // The category list comes from MusicModel.filtrate_class and is appended to
        // classMusicList, which is only fetched while empty.
        MusicModel musicModel = new MusicModel();
        musicModel.filtrate_class(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object bean) {
                ArrayList<MusicClassModel> lists = (ArrayList<MusicClassModel>) bean;
                // An empty result shows a toast and leaves the panel list empty.
                if (lists == null || lists.size() == 0) {
                    ToastUtil.showToast(getString(R.string.no_collect_data));
                } else {
                    classMusicList.addAll(lists);
                    classAdapter.notifyDataSetChanged();
                }
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultModel) {
                hideLoading();
                ToastUtil.showToast(resultModel.getErrorMsg());
            }
        });
    }

    /**
     * 删除收藏的歌曲
     */
    void deleteMusicCollect(final String ids) {
        // The server call is made only from the positive button; the negative button just closes
        // the dialog.
        deleteDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.sure_cancel_collect))
                .setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        MemberModel memberModel = new MemberModel();
                        memberModel.favorites_del(ids, 1, new BaseModel.BaseModelIB() {
                            @Override
                            public void StartOp() {
                            }

                            @Override
                            public void successful(Object bean) {
                                // Selected items are removed from the loaded list and the
                                // selection is cleared; in edit mode the rows are redrawn with all
                                // marks off.
                                collectMusicList.removeAll(checkList);
                                checkList.clear();
                                if (isEditing)
                                    collectAdapter.notifyEditStatus(true, false);
                                else
                                    collectAdapter.notifyDataSetChanged();
                                if (isCheckedAll) {
                                    isCheckedAll = false;
                                    igAllCheck.setImageResource(R.mipmap.collect_check);
                                }
                                // When the last item is gone, goNext takes its leave-edit-mode
                                // branch, since isEditing is still true at this point.
                                if (collectMusicList.size() == 0) {
                                    goNext();
                                }
                                // On success the result object is a message string, shown as a
                                // toast.
                                ToastUtil.showShortToast((String) bean);
                                // Other components are told through a broadcast which ids to drop
                                // from their play lists; isManyMusic true means ids holds a
                                // comma-separated list.
                                Intent intent = new Intent("MUSIC_UPDATE_PLAY_LIST");
                                intent.putExtra("isManyMusic", true);
                                intent.putExtra("ids", ids);
                                sendBroadcast(intent);
                                // String.split drops trailing empty strings, so "12,34," gives
                                // ["12", "34"] and "12," gives ["12"]; each id gets its own
                                // removal event.
                                String[] musicIds = ids.split(",");
                                try {
                                    if (musicIds.length > 1) {
                                        for (int i = 0; i < musicIds.length; i++) {
                                            EventBus.getDefault().post(new CollectNotificationBean(0, Integer.valueOf(musicIds[i]), getString(R.string.delete_collect)));
                                        }
                                    } else {
                                        EventBus.getDefault().post(new CollectNotificationBean(0, Integer.valueOf(musicIds[0]), getString(R.string.delete_collect)));
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(getString(R.string.cancel_collect_id_bug));
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failed(ResultsModel resultModel) {
                                ToastUtil.showShortToast(resultModel.getErrorMsg());
                            }
                        });
                    }
                }).setNegativeButton(getString(R.string.cancel), null).create();
        deleteDialog.show();
    }

    /**
     * @param id 取消单个音乐的收藏
     */
    void cancelMusicCollect(final String id, final int position) {
        // Removes one favorite; on success the row at the position captured when the menu opened
        // is removed with notifyItemRemoved, so only that row animates out.
        MemberModel memberModel = new MemberModel();
        memberModel.favorites_del(id, 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object bean) {

                collectMusicList.remove(position);
                collectAdapter.notifyItemRemoved(position);
                ToastUtil.showShortToast((String) bean);
                // Same play-list broadcast as multi-delete, with isManyMusic false because ids
                // holds a single id without a comma.
                Intent intent = new Intent("MUSIC_UPDATE_PLAY_LIST");
                intent.putExtra("isManyMusic", false);
                intent.putExtra("ids", id);
                sendBroadcast(intent);
                EventBus.getDefault().post(new CollectNotificationBean(0, Integer.valueOf(id), getString(R.string.delete_collect)));
            }

            @Override
            public void failed(ResultsModel resultModel) {
                ToastUtil.showToast(resultModel.getErrorMsg());
            }
        });
    }

    /**
     * Runs on the main thread because it redraws every row of the adapter whenever a play status
     * event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicPlayStatusChange(PlayNotificationBean notificationBean) {
        collectAdapter.notifyDataSetChanged();
    }

    /**
     * 展示收藏分类
     */
    private void musicClassShowAnim() {
        // Slides the category list down from one full height above its place to its place over 300
        // ms; the music list and the refresh layout are hidden at once.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        rvCollectClass.setAnimation(translateAnimation);
        rvCollectClass.startAnimation(translateAnimation);
        rvCollectMusic.setVisibility(View.GONE);
        superSwipeView.setVisibility(View.GONE);
        rvCollectClass.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏收藏分类
     */
    private void musicClassHideAnim() {
        // Slides the category list up by its own height over 300 ms and sets it GONE right after
        // starting; the music list and refresh layout are shown at once.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        translateAnimation.setDuration(300);
        rvCollectClass.setAnimation(translateAnimation);
        rvCollectClass.startAnimation(translateAnimation);
        rvCollectClass.setVisibility(View.GONE);
        superSwipeView.setVisibility(View.VISIBLE);
        rvCollectMusic.setVisibility(View.VISIBLE);
    }

    /**
     * 网络判断下载
     */
    private void showNetWorkPromptDialog(final MusicModel musicModel) {
        // With no network, only a toast is shown and nothing is enqueued.
        if (!NetworkUtils.isAvailable(mContext)) {
            ToastUtil.showShortToast(getString(R.string.no_internet));
            return;
        }
        // A stored value of 0, which is also the default, on a connection that is not Wi-Fi brings
        // up the mobile-data prompt; any other value, or Wi-Fi, goes straight to the permission
        // check.
        int downloadNetwork = PreferencesUtils.getInt(AppContext.getInstance(), "MUSIC_DOWNLOAD_NETWORK", 0);
        if (downloadNetwork == 0 && !NetWorkUtils.isWifiConnected(AppContext.getInstance())) {
            // The prompt is built on the activity AppManager reports as current.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AppManager.getAppManager()
                    .currentActivity());
            builder.setMessage(getString(R.string.mobile_download_prompt));
            builder.setPositiveButton(getString(R.string.download_continue), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    EventBus.getDefault().post(new CommonEventBean(CommonEventBean.SHOW));
                    // Without storage permission, permission is requested with request code 100
                    // and nothing is enqueued; onPermissionsGranted only shows a toast, so the
                    // user has to choose download again afterwards.
                    if (!EasyPermissions.hasPermissions(mContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //请求存储空间权限
                        EasyPermissions.requestPermissions(mContext, getResourceString(R.string.storage_permission_deny),
                                R.string.dialog_positive, R.string.dialog_negative, 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        // With permission already granted, the track is handed straight to the
                        // download service queue.
                        MusicDownloadService.post(new DownloadQueue(musicModel));
                    }
                }
            });
            builder.setNegativeButton(getString(R.string.download_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    EventBus.getDefault().post(new CommonEventBean(CommonEventBean.SHOW));
                }
            });
            builder.create().show();
        } else {
            if (!EasyPermissions.hasPermissions(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //请求存储空间权限
                EasyPermissions.requestPermissions(mContext, getResourceString(R.string.storage_permission_deny),
                        R.string.dialog_positive, R.string.dialog_negative, 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                MusicDownloadService.post(new DownloadQueue(musicModel));
            }
        }
    }

    /**
     * Asks the server for download info text and shows it in a confirmation dialog whose download
     * button calls commitDownloadRequest.
     */
    private void musicDownloadHint(final MusicModel musicModel) {
        MusicAlbumModel musicAlbumModel = new MusicAlbumModel();
        musicAlbumModel.musicDownloadInfo(musicModel.music_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object obj) {
                hideLoading();
                // No dialog is shown once the activity is finishing.
                if (!isFinishing()) {
                    new android.app.AlertDialog.Builder(mContext)
                            .setTitle(getString(R.string.download_prompt))
                            .setMessage((String) obj)
                            .setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    commitDownloadRequest(musicModel);
                                }
                            }).setNegativeButton(getString(R.string.cancel), null)
                            .create()
                            .show();
                }
            }

            @Override
            public void failed(ResultsModel resultModel) {
                hideLoading();
                ToastUtil.showShortToast(resultModel.getErrorMsg());
            }
        });
    }

    /**
     * Reports the download to the server and adds the track to the local download queue only when
     * that call succeeds; a failure only shows a toast.
     */
    private void commitDownloadRequest(final MusicModel musicModel) {
        MusicAlbumModel musicAlbumModel = new MusicAlbumModel();
        musicAlbumModel.musicDownload(musicModel.music_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object obj) {
                MusicDownloadService.post(new DownloadQueue(musicModel));
            }

            @Override
            public void failed(ResultsModel resultModel) {
                ToastUtil.showShortToast(resultModel.getErrorMsg());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Only a toast is shown; no download is started here.
        ToastUtil.showShortToast(getString(R.string.download_permission_success));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only a toast is shown; no download is started and the permission is not requested again.
        ToastUtil.showShortToast(getString(R.string.request_permission_deny));
    }
}
