/*
 * Shows the user's online music as a paged list, with a class filter panel that opens from the
 * title bar. getData asks the server for one page of the class held in currMc_id and page
 * currPage. It accepts the reply only if both still match, then advances currPage. Swipe refresh,
 * load-more and class selection all feed back into getData through those two fields. Tapping a row
 * starts or reopens the player, and the row menu offers download, share and collect. Download
 * first passes network and storage-permission checks. EventBus events update play, collect and
 * download state in the rows between registration in onPostInject and unregistration in onDestroy.
 */
package com.torrato.quDancing.ui.music.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppManager;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.torrato.quDancing.model.quwudao.MusicClassModel;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.ui.home.utils.Constant;
import com.torrato.quDancing.ui.mine.utils.ListDialog;
import com.torrato.quDancing.ui.music.adapter.AlbumDetailAdapter;
import com.torrato.quDancing.ui.music.adapter.MusicCollectClassAdapter;
import com.torrato.quDancing.ui.music.service.IjkMusicService;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import foundation.base.activity.BaseActivity;
import foundation.permissions.EasyPermissions;
import foundation.toast.ToastUtil;
import foundation.util.ClickUtils;
import foundation.util.DpUtil;
import foundation.util.NetWorkUtils;
import foundation.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：在线音乐板块
 */

public class MusicOnlineActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Next page to request, starting at 1. Each accepted reply increments it. Refresh and class
     * changes set it back to 1. getData compares late replies against it.
     */
    private int currPage = 1;
    /**
     * Backing list handed to detailAdapter's constructor, so changes here must be followed by a
     * notify call. Row click and menu handlers index into it by adapter position.
     */
    private ArrayList<MusicModel> musicModels = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private AlbumDetailAdapter detailAdapter;
    /**
     * Holds the row menu built most recently by showSelectdialog, so the download action can
     * dismiss it.
     */
    private ListDialog selectdialog;

    SwipeRefreshLayout musicListSwipeLayout;
    RecyclerView rlMusicList;
    RecyclerView rvCollectClass;

    /**
     * True while the class panel is shown. The title arrow is switched to match it on every
     * toggle.
     */
    private boolean isOpenClass;
    private MusicCollectClassAdapter classAdapter;
    /**
     * "0" is the unfiltered state: choosing the selected class again resets to it and restores the
     * default title.
     */
    private String currMc_id = "0";

    TextView tvMusicNum;
    LinearLayout llPlay;
    ImageView igPlayAll;
    RelativeLayout rlEdit;
    ImageView igPositionPlay;
    ImageView igMusicHistory;
    /**
     * Starts true, so the first history click passes false to switchPlayHistory.
     */
    boolean isOpen = true;
    ImageView igMultiChoice;

    /**
     * Backs classAdapter. It is fetched only when the panel opens while this is empty, so an empty
     * server reply makes the next opening ask again.
     */
    private ArrayList<MusicClassModel> classMusicList = new ArrayList<>();

    /**
     * Starts this screen with no extras; it always opens unfiltered on page 1.
     */
    public static void into(Context context) {
        Intent intent = new Intent(context, MusicOnlineActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        return this.inflateContentView(R.layout.activity_music_online);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        // The isRegistered check avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.registerBack();
        setTitle(getString(R.string.music_online));
        // The down arrow marks the panel as closed. setCompoundDrawables draws using the
        // drawable's bounds, which getTriangleDrawable sets.
        _navBar.mTxtTitle.setCompoundDrawables(null, null, getTriangleDrawable(R.drawable.triangle_down), null);
        setRightImage(R.mipmap.music_upload_icon);
        _navBar.mIvRight.setPadding(DpUtil.dip2px(12.0f), 0, DpUtil.dip2px(10.0f), 0);

        // Order matters: getData's reply writes into detailAdapter, which initRecyView creates.
        // initSwipeView can run first because its listener reads detailAdapter only when a refresh
        // fires.
        initSwipeView();
        initRecyView();
        getData(currMc_id, currPage);
        initView();
    }

    private Drawable getTriangleDrawable(int resId) {
        Drawable drawable = this.getResources().getDrawable(resId);
        // Shrinks the arrow 15 px below its minimum size in each direction, e.g. a 40 x 40
        // drawable gets bounds of 25 x 25.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() - 15, drawable.getMinimumHeight() - 15);
        return drawable;
    }

    private void initView() {
        _navBar.mTxtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the panel. Opening also highlights the class in currMc_id
                // and, on the first opening or after an empty fetch, loads the class list.
                if (isOpenClass) {
                    _navBar.mTxtTitle.setCompoundDrawables(null, null, getTriangleDrawable(R.drawable.triangle_down), null);
                    isOpenClass = false;
                    musicClassHideAnim();
                } else {
                    _navBar.mTxtTitle.setCompoundDrawables(null, null, getTriangleDrawable(R.drawable.triangle_up), null);
                    isOpenClass = true;
                    classAdapter.refreshCheckedItem(currMc_id);
                    musicClassShowAnim();
                    if (classMusicList.size() == 0)
                        getMusicOnlineClass();
                }
            }
        });
    }

    @Override
    protected void goNext() {
        super.goNext();
        // Opens the upload screen after the base class's handling.
        MusicUploadActivity.into(mContext);
    }

    private void initRecyView() {
        linearLayoutManager = new LinearLayoutManager(this);
        // The adapter's show callback opens the row menu for that model and position; the
        // history-position callback does nothing here.
        detailAdapter = new AlbumDetailAdapter(this, R.layout.rv_music_list_layout, musicModels, new AlbumDetailAdapter.ShowPopWidow() {
            @Override
            public void show(MusicModel musicModel, int position) {
                showSelectdialog(musicModel, position);
            }

            @Override
            public void showPosHistory(int pos) {

            }
        });
        rlMusicList.setLayoutManager(linearLayoutManager);
        rlMusicList.setAdapter(detailAdapter);
        detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The player is reopened without restarting only when it is playing and both
                // stored ids match the row. For example, a row with music_id 57 and mc_id 3 while
                // 57/3 is playing. Any other case stores the row's ids, redraws the list so the
                // highlight moves, and starts playback at this position.
                if (IjkMusicService.getMediaPlayer() != null && IjkMusicService.getMediaPlayer().isPlaying()
                        && PreferencesUtils.getInt(mContext, "curr_music_id") == musicModels.get(position).music_id.longValue()
                        && PreferencesUtils.getInt(mContext, "music_mc_id") == musicModels.get(position).mc_id) {     //curr_music_id：记录当前点击播放的音乐id
                    NewIjkPlayActivity.into(mContext);
                } else {
                    PreferencesUtils.putInt(mContext, "curr_music_id", musicModels.get(position).music_id.intValue());
                    PreferencesUtils.putInt(mContext, "music_mc_id", musicModels.get(position).mc_id);
                    detailAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(mContext, NewIjkPlayActivity.class);
                    // Copies the adapter's current data into the shared static list just before
                    // the start, so the music_position index refers into this copy.
                    Constant.musicModels.clear();
                    Constant.musicModels.addAll((ArrayList) adapter.getData());
                    intent.putExtra("music_position", position);
                    intent.putExtra("play_flag", true);
                    startActivity(intent);
                }
            }
        });

        // Shown by the adapter whenever musicModels is empty, including after a class change
        // clears it and before the reply arrives.
        detailAdapter.setEmptyView(initEmptyView(rlMusicList));

        detailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currPage already points past the last accepted page, so this asks for the next
                // one.
                getData(currMc_id, currPage);
            }
        }, rlMusicList);

        classAdapter = new MusicCollectClassAdapter(this, R.layout.rv_collect_music_class_layout, classMusicList, new MusicCollectClassAdapter.FilterMusicClassListener() {
            @Override
            public void onClick(String name, String mc_id) {

                // A fast repeated tap is dropped before any state changes.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                _navBar.mTxtTitle.setText(name);
                _navBar.mTxtTitle.setCompoundDrawables(null, null, getTriangleDrawable(R.drawable.triangle_down), null);
                isOpenClass = false;
                musicClassHideAnim();

                // Tapping the class already in effect clears the filter: with currMc_id "5",
                // tapping "5" sets it to "0" and replaces the class name just set on the title
                // with the default.
                if (!currMc_id.equals(mc_id)) {
                    currMc_id = mc_id;
                } else {
                    currMc_id = "0";
                    _navBar.mTxtTitle.setText(getString(R.string.music_online));
                }
                // The list is emptied and the page reset before the request. Any reply still in
                // flight for the old class or page then fails the check in getData.
                musicModels.clear();
                detailAdapter.notifyDataSetChanged();
                currPage = 1;
                getData(currMc_id, currPage);
            }
        });
        rvCollectClass.setLayoutManager(new LinearLayoutManager(this));
        rvCollectClass.setAdapter(classAdapter);
    }

    private void initSwipeView() {
        musicListSwipeLayout.setColorSchemeResources(R.color.primary_color);
        musicListSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off so it can't request a later page during the refresh.
                // getData turns it back on when page 1 succeeds or fails. The old rows stay until
                // the new page 1 arrives.
                currPage = 1;
                detailAdapter.setEnableLoadMore(false);
                getData(currMc_id, currPage);
            }
        });
    }

    /**
     * 获取在线音乐分类
     */
    void getMusicOnlineClass() {
        // Shows the loading view while the class list is fetched. Results are appended, which is
        // safe because this runs only while the list is empty.
        new MusicModel().network_disk_class(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object data) {
                ArrayList<MusicClassModel> models = (ArrayList<MusicClassModel>) data;
                if (models != null && models.size() != 0) {
                    classMusicList.addAll(models);
                    classAdapter.notifyDataSetChanged();
                } else {
                    // Nothing is added, so classMusicList stays empty and the next panel opening
                    // fetches again.
                    ToastUtil.showToast(getString(R.string.no_collect_data));
                }
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * mc_id and page are captured as final so the reply can be compared with the fields as they
     * are when it arrives. For example, on page 2 of class "5" the user switches to "7": the
     * fields become "7" and 1, so a late reply for ("5", 2) is ignored.
     */
    public void getData(final String mc_id, final int page) {
        new MusicModel().selfMusic(mc_id, page, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object data) {
                ArrayList<MusicModel> models = (ArrayList<MusicModel>) data;
                // A null reply, or a reply for a page or class other than the one now expected,
                // leaves the list and the page counter as they are. Only the refresh spinner below
                // is stopped.
                if (models != null && page == currPage && mc_id.equals(currMc_id)) {
                    // Page 1 clears the list here, not when the refresh starts, so old rows stay
                    // visible until new data replaces them. It also re-enables the load-more that
                    // onRefresh turned off.
                    if (currPage == 1) {
                        musicModels.clear();
                        detailAdapter.setEnableLoadMore(true);
                    }
                    musicModels.addAll(models);
                    detailAdapter.notifyDataSetChanged();

                    // The count is the number of songs loaded so far, not a total reported by the
                    // server.
                    tvMusicNum.setText(getString(R.string.music_num, musicModels.size()));
                    tvMusicNum.setVisibility(View.VISIBLE);

                    // Advanced only after a reply is accepted, so the next load-more asks for the
                    // following page.
                    currPage++;

                    // The end of data is detected only by an empty page. With three full pages,
                    // the request for page 4 returns empty and loadMoreEnd stops further requests.
                    if (models.size() == 0) {
                        detailAdapter.loadMoreEnd();
                    } else {
                        detailAdapter.loadMoreComplete();
                    }
                }
                // Runs whether or not the reply was accepted, so the refresh spinner never stays
                // on after a reply.
                musicListSwipeLayout.setRefreshing(false);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                musicListSwipeLayout.setRefreshing(false);
                // After a failed page-1 request, load-more is enabled again so the adapter can
                // show its failure state. currPage is unchanged, so a retry asks for the same
                // page.
                if (page == 1) {
                    detailAdapter.setEnableLoadMore(true);
                }
                detailAdapter.loadMoreFail();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * 点击出现弹框
     */
    void showSelectdialog(final MusicModel musicModel, final int position) {
        // Both menu variants share this action. A song already in the local music database only
        // gets a toast; otherwise the network and permission checks follow. The menu closes either
        // way.
        ListDialog.ListDialogAction downloadAction = new ListDialog.ListDialogAction(getString(R.string.download), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //已下载过该音乐
                if (MusicDbUtil.getInstance().queryMusicById(musicModel.music_id) != null) {
                    ToastUtil.showShortToast(getString(R.string.downloaded));
                } else {
                    showNetWorkPromptDialog(musicModel);  //下载弹框提示
                }
                selectdialog.dismiss();
            }
        });
        // The menu is rebuilt on each call, so its third action follows the model's current
        // is_favorite: collect when 0, cancel collect otherwise.
        if (musicModel.is_favorite == 0) {

            //添加是否收藏
            selectdialog = new ListDialog.Builder(this).setTitle("")
                    .addAction(downloadAction)
                    .addAction(new ListDialog.ListDialogAction(getString(R.string.share), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Results come back through the listener, which needs onActivityResult
                            // to forward to UMShareAPI. music_name fills both text arguments.
                            UmengShareUtils.shareUrl(MusicOnlineActivity.this, musicModel.music_name, musicModel.music_name, musicModel.share_url, musicModel.music_image, new UMShareListener() {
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
                    }))
                    .addAction(new ListDialog.ListDialogAction(getString(R.string.collect), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On success this updates the model in place and redraws only this
                            // position.
                            addMusicCollect(musicModel, position);
                        }
                    }))
                    .create();
        } else {
            //取消收藏
            selectdialog = new ListDialog.Builder(this).setTitle("")
                    .addAction(downloadAction)
                    .addAction(new ListDialog.ListDialogAction(getString(R.string.share), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UmengShareUtils.shareUrl(MusicOnlineActivity.this, musicModel.music_name, musicModel.music_name, musicModel.share_url, musicModel.music_image, new UMShareListener() {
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
                    }))
                    .addAction(new ListDialog.ListDialogAction(getString(R.string.collect_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delMusicCollect(musicModel, position);
                        }
                    }))
                    .create();
        }

        selectdialog.setNotitleAndCancel();
        selectdialog.show();
    }

    void addMusicCollect(final MusicModel musicModel,final int position){
        // Adds the favorite with type 1. On success the model and its row are updated, and a
        // MUSIC_UPDATE_PLAY_LIST broadcast is sent with addCollect true and the id as a string.
        new MemberModel().favorites_add(musicModel.music_id.intValue(), 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object data) {
                musicModel.is_favorite = 1;
                ToastUtil.showToast((String) data);
                detailAdapter.notifyItemChanged(position);
                Intent intent = new Intent("MUSIC_UPDATE_PLAY_LIST");
                intent.putExtra("isManyMusic", false);
                intent.putExtra("addCollect", true);
                intent.putExtra("ids", musicModel.music_id + "");
                sendBroadcast(intent);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    //删除收藏
    void delMusicCollect(final MusicModel musicModel, final int position){
        // The removal call takes the id as a string. Its success broadcast is the same as in
        // addMusicCollect except that it leaves out addCollect.
        new MemberModel().favorites_del(String.valueOf(musicModel.music_id), 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object data) {
                musicModel.is_favorite = 0;
                ToastUtil.showToast((String) data);
                detailAdapter.notifyItemChanged(position);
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
     * 创建空布局
     */
    private View initEmptyView(ViewGroup parent) {
        // Inflated against the list for layout parameters but not attached; the adapter places it.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, parent, false);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_iv);
        imageView.setImageResource(R.mipmap.search_empty);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_tv);
        textView.setText(getString(R.string.add_music_online));
        return emptyView;
    }

    /**
     * 下载音乐
     */
    private void commitDownloadRequest(final MusicModel musicModel) {
        // The server call comes first. The song is queued with MusicDownloadService only after it
        // succeeds, and a failure only shows the error message.
        new MusicAlbumModel().musicDownload(musicModel.music_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object data) {
                MusicDownloadService.post(new DownloadQueue(musicModel));
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * 下载提示
     */
    private void musicDownloadHint(final MusicModel musicModel) {
        // Gets a message string from the server to show in a confirmation dialog. Only the
        // download button goes on to commitDownloadRequest.
        new MusicAlbumModel().musicDownloadInfo(musicModel.music_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object data) {
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.download_prompt))
                        .setMessage((String) data)
                        .setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                commitDownloadRequest(musicModel);  //下载音乐
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), null)
                        .create().show();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * 弹出下载提示框是否手机移动网络继续或wifi继续
     */
    private void showNetWorkPromptDialog(final MusicModel model) {
        // The mobile-data prompt appears only when the "MUSIC_DOWNLOAD_NETWORK" preference is 0
        // and there is no Wi-Fi. "Continue" queues the download once storage permission is held.
        if (PreferencesUtils.getInt(AppContext.getInstance(), "MUSIC_DOWNLOAD_NETWORK", 0) == 0
                && !NetWorkUtils.isWifiConnected(AppContext.getInstance())) {
            /**
             * 提示是否手机流量下静续下载
             */
            AlertDialog.Builder builder = new AlertDialog.Builder(AppManager.getAppManager().currentActivity());
            // The dialog is built on AppManager's current activity rather than on this one.
            builder.setMessage(getString(R.string.mobile_download_prompt));
            builder.setPositiveButton(getString(R.string.download_continue),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            // If the permission is missing, the request is made with code 100 and
                            // this tap ends without queueing. onPermissionsGranted only shows a
                            // toast, so the user has to choose download again.
                            if (!EasyPermissions.hasPermissions(mContext, perms)) {
                                EasyPermissions.requestPermissions(mContext, getResourceString(R.string.storage_permission_deny), R.string.dialog_positive, R.string.dialog_negative, 100, perms);
                                return;
                            }
                            MusicDownloadService.post(new DownloadQueue(model));
                        }
                    });
            builder.setNegativeButton(getString(R.string.download_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            /**
             * 提示文件权限
             */
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // The same permission gate as behind the mobile-data prompt. It is reached when the
            // preference is non-zero or Wi-Fi is connected.
            if (!EasyPermissions.hasPermissions(mContext, perms)) {
                EasyPermissions.requestPermissions(mContext, getResourceString(R.string.storage_permission_deny), R.string.dialog_positive, R.string.dialog_negative, 100, perms);
                return;
            }
            MusicDownloadService.post(new DownloadQueue(model));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the guarded registration in onPostInject so no events reach this instance
        // after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result forwarded so the share listeners in
        // showSelectdialog receive their outcome.
        UMShareAPI.get(MusicOnlineActivity.this).onActivityResult(requestCode, resultCode, data);
    }


    /********************************   以下EventBus接收事件处理   ********************************/

    /**
     * 音乐是否播放状态 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicPlayStatusChange(PlayNotificationBean playNotificationBean) {
        // Play state isn't stored in musicModels, so every row is redrawn for the adapter to read
        // it again.
        detailAdapter.notifyDataSetChanged();
    }

    /**
     * 音乐是否收藏状态 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicCollectStatusChange(CollectNotificationBean collectNotificationBean) {
        // Updates only the first row whose music_id matches, copying getmId into is_favorite, and
        // redraws that row alone. Songs not loaded in the list are ignored.
        for (int i = 0; i < musicModels.size(); i++) {
            if (musicModels.get(i).music_id.intValue() == collectNotificationBean.getMusicId()) {
                musicModels.get(i).is_favorite = collectNotificationBean.getmId();
                detailAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 音乐是否下载完成状态 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicDownloadStatusChange(DownloadNotificationBean downloadNotificationBean) {
        // Only the matching row is redrawn; download state isn't stored in the model.
        for (int i = 0; i < musicModels.size(); i++) {
            if (musicModels.get(i).music_id.longValue() == downloadNotificationBean.getMusicId()) {
                detailAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 播放全部
     */
    public void onLlPlayClicked() {
        // Does nothing for an empty list. Otherwise playback starts at index 0 with a copy of
        // everything loaded so far.
        if (musicModels != null && musicModels.size() != 0) {
            //设置当前播放音乐的ID
            PreferencesUtils.putInt(this, "curr_music_id", musicModels.get(0).music_id.intValue());
            Intent intent = new Intent(this, NewIjkPlayActivity.class);
            Constant.musicModels.clear();
            Constant.musicModels.addAll((ArrayList) detailAdapter.getData());
            intent.putExtra("music_position", 0);
            intent.putExtra("play_flag", true);
            startActivity(intent);
        }
    }

    /**
     * 定位到当前播放音乐位置
     */
    public void onIgPositionPlayClicked() {

        // The adapter's pos of -1 means there is no row to scroll to.
        if (detailAdapter.pos != -1) {
            rlMusicList.smoothScrollToPosition(detailAdapter.pos);
        }
    }

    /**
     * 播放历史
     */
    public void onIgMusicHistoryClicked() {
        isOpen = !isOpen;
        // Each click flips the flag and passes the new value to the adapter.
        detailAdapter.switchPlayHistory(isOpen);
    }

    private void musicClassShowAnim() {
        // Slides the panel from one own height above its position down into place over 300 ms. The
        // song list and its swipe layout are hidden at the same moment.
        TranslateAnimation showAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        showAni.setDuration(300);
        rvCollectClass.setAnimation(showAni);
        rvCollectClass.startAnimation(showAni);
        rlMusicList.setVisibility(View.GONE);
        musicListSwipeLayout.setVisibility(View.GONE);
        rvCollectClass.setVisibility(View.VISIBLE);
    }

    private void musicClassHideAnim() {
        // The reverse movement: the panel moves up by its own height over 300 ms while the song
        // list is shown again.
        TranslateAnimation hideAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        hideAni.setDuration(300);
        rvCollectClass.setAnimation(hideAni);
        rvCollectClass.startAnimation(hideAni);
        rvCollectClass.setVisibility(View.GONE);
        musicListSwipeLayout.setVisibility(View.VISIBLE);
        rlMusicList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which reports it through onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only reports the grant; the download that asked for it is not restarted.
        ToastUtil.showShortToast(getString(R.string.download_permission_success));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only reports the denial, and nothing is queued.
        ToastUtil.showShortToast(getString(R.string.request_permission_deny));
    }

}
