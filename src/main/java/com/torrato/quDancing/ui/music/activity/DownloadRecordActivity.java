/*
 * Shows the user's music download records as a paged list and lets them play, delete or download
 * them again. onPostInject builds the list and pull-to-refresh, then getData loads page 1. Later
 * pages come from scroll-to-bottom, and refresh starts over; both share currPage and
 * isLoadComplete so stale or finished paging is ignored. The nav bar's right button (goNext)
 * switches edit mode on and off. In edit mode a tap adds the row to checkList instead of playing
 * it, and select-all, batch download and batch delete all act on checkList. EventBus subscribers,
 * registered in onPostInject and unregistered in onDestroy, redraw rows when download or favorite
 * state changes.
 */
package com.torrato.quDancing.ui.music.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.finddreams.languagelib.MultiLanguageUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.CollectNotificationBean;
import com.torrato.quDancing.bean.eventbean.CommonEventBean;
import com.torrato.quDancing.bean.eventbean.DownloadNotificationBean;
import com.torrato.quDancing.db.utils.MusicDbUtil;
import com.torrato.quDancing.download.DownloadQueue;
import com.torrato.quDancing.download.MusicDownloadService;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.utils.Constant;
import com.torrato.quDancing.ui.login.LoginActivity;
import com.torrato.quDancing.ui.mine.utils.ListDialog;
import com.torrato.quDancing.ui.music.adapter.DownloadRecordAdapter;
import com.torrato.quDancing.ui.music.service.IjkMusicService;
import com.umeng.analytics.MobclickAgent;

import foundation.base.activity.BaseActivity;
import foundation.log.LogUtils;
import foundation.permissions.EasyPermissions;
import foundation.toast.ToastUtil;
import foundation.util.FileUtils;
import foundation.util.NetWorkUtils;
import foundation.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements EasyPermissions.PermissionCallbacks so the storage-permission result requested by the
 * download paths comes back to onPermissionsGranted or onPermissionsDenied.
 */
public class DownloadRecordActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.ig_all_check)
    ImageView igAllCheck;
    @BindView(R.id.rl_checked_all)
    RelativeLayout rlCheckedAll;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.rv_collect_class)
    LabelsView rvCollectClass;
    @BindView(R.id.tv_music_num)
    TextView tvMusicNum;
    @BindView(R.id.rl_music_list)
    RecyclerView rlMusicList;
    @BindView(R.id.music_list_swipe_layout)
    SwipeRefreshLayout musicListSwipeLayout;

    /**
     * The confirmation dialog built by deleteMusicCollect; each call replaces it with a new one.
     */
    public AlertDialog deleteDialog;
    private DownloadRecordAdapter musicLocalAdapter;
    private ArrayList<MusicModel> classMusicList = new ArrayList<>();
    /**
     * The rows on screen. The list is handed to the adapter, and every change to it here is
     * followed by an adapter notify. Item clicks index this list and adapter.getData() by the same
     * position.
     */
    private ArrayList<MusicModel> localMusicList = new ArrayList<>();
    /**
     * Rows selected in edit mode, also handed to the adapter. Toggling uses contains/remove, so it
     * relies on MusicModel equality. It is cleared whenever edit mode ends or a batch delete
     * succeeds.
     */
    private ArrayList<MusicModel> checkList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1, moves forward only after a successful page and is
     * reset to 1 by pull-to-refresh.
     */
    private int currPage = 1;
    private long mc_id = -1;
    private boolean isOpenClass = false;
    private boolean isEditing = false;
    /**
     * True when checkList holds every loaded row. It decides whether the select-all control checks
     * or clears.
     */
    private boolean isCheckedAll = false;
    /**
     * Set once an empty page arrives. While it is true, load-more requests end at once instead of
     * calling the server.
     */
    private boolean isLoadComplete = false;
    private int labelPos = -1;
    /**
     * Kept in a field so the click listeners built inside showSelectdialog can dismiss the dialog
     * that holds them.
     */
    private ListDialog selectdialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Static launcher: opens this screen from any Context with an empty Intent.
     */
    public static void into(Context context) {
        Intent intent = new Intent(context, DownloadRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_download_record);
        return view;
    }


    @Override
    protected void onPostInject() {
        super.onPostInject();
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerBack();
        setTitle(getString(R.string.download_recode));
        setRightTitle(getString(R.string.edit));
        // For a Russian locale the right-hand nav text is reduced to size 14, presumably to give
        // longer labels more room.
        if ( "ru".equals( MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage()))
        {
            _navBar.mTxtRelease.setTextSize(14);
        }
        _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color));
        // The adapter must exist before getData runs, because getData's callback calls
        // musicLocalAdapter.
        initRecyclerView();
        initSwipeView();
        getData(currPage);
    }


    /**
     * 获取Drawable，设置图片的大小
     *
     * @return Drawable
     */
    private Drawable getTriangleDrawable(int id) {
        Drawable drawable = getResources().getDrawable(id);
        // Shrinks the drawable's minimum size by 15 on each axis. A 48x48 drawable, for example,
        // gets bounds (0,0,33,33). setCompoundDrawables draws using these bounds, so they must be
        // set before the drawable is handed over.
        int height = drawable.getMinimumHeight() - 15;
        int width = drawable.getMinimumWidth() - 15;
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * Loads one server page of download records into localMusicList. A page-1 result replaces the
     * list, and any other page is appended. After every non-null result currPage moves on by one,
     * so if page 1 succeeds the next call asks for page 2. An empty page ends paging. A null
     * result, or one for a page other than currPage, leaves the list and currPage unchanged but
     * still refreshes the count and stops the spinner.
     */
    private void getData(final int page) {
        new MusicModel().downloadList(page, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                ArrayList<MusicModel> musicModels = (ArrayList<MusicModel>) object;
                // The page check drops stale replies. If refresh resets currPage to 1 while a
                // page-3 request is still running, the page-3 reply no longer matches and is
                // ignored.
                if (musicModels != null && page == currPage) {
                    if (currPage == 1) {
                        localMusicList.clear();
                        // Refresh may follow a finished load (loadMoreEnd), so load-more is
                        // switched back on.
                        musicLocalAdapter.setEnableLoadMore(true);
                    }
                    localMusicList.addAll(musicModels);
                    musicLocalAdapter.notifyDataSetChanged();
                    currPage++;
                    if (musicModels.size() == 0) {
                        musicLocalAdapter.loadMoreEnd();
                        isLoadComplete = true;
                    } else {
                        musicLocalAdapter.loadMoreComplete();
                    }
                }
                tvMusicNum.setText(getString(R.string.music_num,localMusicList.size()));
                musicListSwipeLayout.setRefreshing(false);
                hideLoading();
            }

            @Override
            public void failed(ResultsModel result) {
                // On failure the list and currPage stay as they were, so the next load-more asks
                // for the same page again.
                musicLocalAdapter.loadMoreFail();
                musicListSwipeLayout.setRefreshing(false);
                hideLoading(result.getErrorMsg());
            }
        });
    }

    private void initSwipeView() {
        musicListSwipeLayout.setColorSchemeResources(R.color.colorAccent);
        musicListSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting both fields makes the next reply take the page-1 branch, which clears
                // the list before adding rows.
                currPage = 1;
                isLoadComplete = false;
                getData(currPage);
            }
        });
    }

    private void initRecyclerView() {
        rlMusicList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's popup callback first posts a HIDE CommonEventBean, then opens the per-row
        // delete dialog for the tapped model and its position.
        musicLocalAdapter = new DownloadRecordAdapter(this, localMusicList, checkList, new DownloadRecordAdapter.ShowPopWidow() {
            @Override
            public void show(MusicModel model, int position) {
                EventBus.getDefault().post(new CommonEventBean(CommonEventBean.HIDE));
                showSelectdialog(model, position);
            }
        });
        rlMusicList.setAdapter(musicLocalAdapter);
        musicLocalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a tap only toggles the row's selection and updates its check icon
                // in place. Playback is skipped.
                if (isEditing) {
                    MusicModel model = (MusicModel) adapter.getData().get(position);
                    if (!checkList.contains(model)) {
                        ((ImageView) view.findViewById(R.id.ig_checked_icon)).setImageResource(R.mipmap.collect_checked);
                        checkList.add(model);
                    } else {
                        ((ImageView) view.findViewById(R.id.ig_checked_icon)).setImageResource(R.mipmap.collect_check);
                        checkList.remove(model);
                    }
                    // Both batch buttons are grey when nothing is selected and accent-coloured
                    // otherwise.
                    if (checkList.size() == 0) {
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
                        btnDownload.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
                    } else {
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        btnDownload.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }
                    // Select-all follows the count. With 3 loaded rows and 2 already checked,
                    // checking the third makes the sizes equal, so select-all shows checked.
                    if (checkList.size() == localMusicList.size()) {
                        isCheckedAll = true;
                        igAllCheck.setImageResource(R.mipmap.collect_checked);
                    } else {
                        isCheckedAll = false;
                        igAllCheck.setImageResource(R.mipmap.collect_check);
                    }
                } else {
                    //判断当前播放的音乐和正在点击的音乐是不是一个
                    if (IjkMusicService.getMediaPlayer() != null && IjkMusicService.getMediaPlayer().isPlaying()
                            && PreferencesUtils.getInt(DownloadRecordActivity.this, "curr_music_id") == localMusicList.get(position).music_id.longValue()
                            && PreferencesUtils.getInt(DownloadRecordActivity.this, "music_mc_id") == (localMusicList.get(position).mc_id)) {
                        // A tap on the row that is already playing, matched by the stored
                        // curr_music_id and music_mc_id, just reopens the player without
                        // restarting it.
                        NewIjkPlayActivity.into(DownloadRecordActivity.this);
                    } else {
                        // Any other tap stores this row's ids as the current track. The ids are
                        // narrowed to int, because the comparison above reads them back with
                        // getInt.
                        PreferencesUtils.putInt(DownloadRecordActivity.this, "curr_music_id", localMusicList.get(position).music_id.intValue());
                        PreferencesUtils.putInt(DownloadRecordActivity.this, "music_mc_id", localMusicList.get(position).mc_id);
                        musicLocalAdapter.notifyDataSetChanged();
                        Intent intent = new Intent(DownloadRecordActivity.this, NewIjkPlayActivity.class);
                        // The shared play queue in Constant.musicModels is replaced by the whole
                        // list. The player gets the tapped position and play_flag=true.
                        Constant.musicModels.clear();
                        Constant.musicModels.addAll((ArrayList<MusicModel>) adapter.getData());
                        intent.putExtra("music_position", position);
                        intent.putExtra("play_flag", true);
                        startActivity(intent);
                    }
                }
            }
        });
        //设置EmptyView
        musicLocalAdapter.setEmptyView(initEmptyView());
        // The third argument ties load-more detection to this RecyclerView's scrolling.
        musicLocalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once an empty page has arrived, further load-more requests only end loading.
                // Pull-to-refresh resets isLoadComplete.
                if (!isLoadComplete) {
                    getData(currPage);
                } else {
                    musicLocalAdapter.loadMoreEnd();
                }
            }
        }, rlMusicList);
    }

    /**
     * 设置空界面
     */
    private View initEmptyView() {
        View emptyView = inflateContentView(R.layout.empty_layout);
        ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.empty_iv);
        ivEmpty.setImageResource(R.mipmap.search_empty);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.empty_tv);
        tvEmpty.setText(getString(R.string.no_local_music));
        return emptyView;
    }

    /**
     * Builds a two-action ListDialog, delete and cancel, for one row. Title and cancel area are
     * hidden before it is shown.
     */
    void showSelectdialog(MusicModel musicModel,int position) {
        ListDialog.ListDialogAction deleteAction = new ListDialog.ListDialogAction(getString(R.string.delete),
                new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectdialog.dismiss();
                    try {
                        // Because of &&, the audio file is removed only if the database delete
                        // succeeds. The cover image is removed only if both succeed.
                        boolean result = MusicDbUtil.getInstance().delete(musicModel) && FileUtils.delete(musicModel.music_local_path);
                        ToastUtil.showShortToast(result ? getString(R.string.delete_success) : getString(R.string.delete_failed));
                        if (result)
                            FileUtils.delete(musicModel.music_pic_local_path);
                        // position was captured when the dialog was built and is used as the index
                        // to remove.
                        localMusicList.remove(position);
                        tvMusicNum.setText(getString(R.string.music_num,localMusicList.size()));
                        musicLocalAdapter.notifyDataSetChanged();
                        //通知本地音乐更新
                        EventBus.getDefault().post(new DownloadNotificationBean(0, musicModel.music_id, getString(R.string.delete_music)));
                    } catch (Exception e) {
                        // An exception thrown before the removal leaves the list and count
                        // untouched.
                        e.printStackTrace();
                    }
                }
        });
        //创建列表选择框
        selectdialog = new ListDialog.Builder(this).setTitle("").addAction(deleteAction)
                .addAction(new ListDialog.ListDialogAction(getString(R.string.cancel),
                        new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         selectdialog.dismiss();
                                     }
                                 }
                )).create();
        selectdialog.setNotitleAndCancel();
        selectdialog.show();
    }

    @Override
    protected void goNext() {
        // The nested if returns only when the list is empty and edit mode is off. Cancelling edit
        // mode still works after every row has been deleted.
        if (localMusicList == null || localMusicList.size() == 0)
            if (!isEditing) {
                return;
            }
        // The load-more footer view is looked up by adapter position. It can be null when it is
        // not laid out, which is why both branches check it.
        View footerView = rlMusicList.getLayoutManager().findViewByPosition(musicLocalAdapter.getLoadMoreViewPosition());
        // Leaving edit mode turns refresh and load-more back on and clears the selection, the
        // select-all state and the button colours.
        if (isEditing) {
            if (footerView != null)
                footerView.setVisibility(View.GONE);
            musicListSwipeLayout.setEnabled(true);
            musicLocalAdapter.setEnableLoadMore(true);
            isEditing = false;
            isCheckedAll = false;
            igAllCheck.setImageResource(R.mipmap.collect_check);
            setRightTitle(getString(R.string.edit));
            _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color));
            rlEdit.setVisibility(View.GONE);
            checkList.clear();
            musicLocalAdapter.notifyEditStatus(false, false);
            btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
            btnDownload.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
        } else {
            if (footerView != null)
                footerView.setVisibility(View.VISIBLE);
            // Entering edit mode turns off refresh and load-more, so the list cannot change under
            // the selection.
            musicListSwipeLayout.setEnabled(false);
            musicLocalAdapter.setEnableLoadMore(false);
            if (isOpenClass) {
                _navBar.mTxtTitle.setCompoundDrawables(null, null, getTriangleDrawable(R.drawable.triangle_down), null);
                isOpenClass = false;
            } else {
                setRightTitle(getString(R.string.cancel));
                isEditing = true;
                _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.black));
                musicLocalAdapter.notifyEditStatus(true, false);
                rlEdit.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void goBack() {
        super.goBack();
    }

    /**
     * Plays the whole loaded list from its first row, replacing the shared queue in
     * Constant.musicModels. It does nothing when the list is empty.
     */
    public void onViewClicked() {
        if (localMusicList == null || localMusicList.size() == 0)
            return;
        PreferencesUtils.putInt(mContext, "curr_music_id", localMusicList.get(0).music_id.intValue());
        Intent intent = new Intent(mContext, NewIjkPlayActivity.class);
        Constant.musicModels.clear();
        Constant.musicModels.addAll(localMusicList);
        intent.putExtra("music_position", 0);
        intent.putExtra("play_flag", true);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no further events reach a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @OnClick({R.id.rl_checked_all, R.id.btn_download, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_checked_all:
                // Select-all flips between checking and clearing every row. It copies only the
                // rows loaded so far, not pages that have not arrived.
                if (!isCheckedAll) {
                    isCheckedAll = true;
                    igAllCheck.setImageResource(R.mipmap.collect_checked);
                    musicLocalAdapter.notifyEditStatus(true, true);
                    checkList.clear();
                    checkList.addAll(localMusicList);
                    btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    btnDownload.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    isCheckedAll = false;
                    igAllCheck.setImageResource(R.mipmap.collect_check);
                    musicLocalAdapter.notifyEditStatus(true, false);
                    checkList.clear();
                    btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
                    btnDownload.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
                }
                break;
            case R.id.btn_download:
                if (checkList.size() != 0) {
                    // Each selected row is checked in order. A row found in the local database
                    // gives a toast and ends the whole loop. For A, B, C where B is already
                    // stored, A goes on to the network/permission flow, B shows the toast and C is
                    // never reached.
                    for (int i=0;i<checkList.size();i++) {
                        // Login is checked inside the loop, so a logged-out user is sent to
                        // LoginActivity before anything is queued.
                        if (!DatasStore.isLogin()){
                            LoginActivity.into(this);
                            return;
                        }else {
                            if (MusicDbUtil.getInstance().queryMusicById(checkList.get(i).music_id) != null) {
                                ToastUtil.showShortToast(getString(R.string.downloaded));
                                return;
                            }
                            // On mobile data this opens one confirmation dialog for each selected
                            // row.
                            showNetWorkPromptDialog(checkList.get(i));
                        }
                    }
                    return;
                }
                ToastUtil.showShortToast("未选择下载记录项");
                break;
            case R.id.btn_delete:
                if (checkList.size() != 0) {
                    // Builds a comma-separated id list with a trailing comma. Ids 5 and 9 give
                    // "5,9,".
                    String ids = "";
                    for (int i = 0; i < checkList.size(); i++) {
                        ids = ids + checkList.get(i).music_id + ",";
                    }
                    deleteMusicCollect(ids);
                    return;
                } else {
                    ToastUtil.showShortToast("未选择删除记录项");
                }

        }
    }

    /**
     * 移除下载记录,操作的是收藏列表
     */
    void deleteMusicCollect(final String ids) {
        // Asks for confirmation first. Only the positive button sends the ids to music_del.
        deleteDialog = new AlertDialog.Builder(this).setMessage("您确认要删除记录吗?")
                .setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new MemberModel().music_del(ids, new BaseModel.BaseModelIB() {
                            @Override
                            public void StartOp() {

                            }

                            @Override
                            public void successful(Object object) {
                                // On success the checked rows are dropped and the selection is
                                // cleared. In edit mode the adapter is redrawn through
                                // notifyEditStatus so the check icons reset as well.
                                localMusicList.removeAll(checkList);
                                checkList.clear();
                                if (isEditing) {
                                    musicLocalAdapter.notifyEditStatus(true, false);
                                } else {
                                    musicLocalAdapter.notifyDataSetChanged();
                                }
                                if (isCheckedAll) {
                                    isCheckedAll = false;
                                    igAllCheck.setImageResource(R.mipmap.collect_check);
                                }
                                // If every row is gone, goNext leaves edit mode. isEditing is
                                // still true here, so its empty-list guard does not return.
                                if (localMusicList.size() == 0) {
                                    goNext();
                                }
                                // The success payload is shown as the toast text, so the callback
                                // expects a String.
                                ToastUtil.showShortToast((String) object);
                                // Broadcasts the deleted ids so a play-list listener can react.
                                // isManyMusic=true marks a batch.
                                Intent intent = new Intent("MUSIC_UPDATE_PLAY_LIST");
                                intent.putExtra("isManyMusic", true);
                                intent.putExtra("ids", ids);
                                sendBroadcast(intent);
                                //更新收藏列表
                                String musicIds[] = ids.split(",");
                                try {
                                    if (musicIds.length > 1) {
                                        for (int i = 0; i < musicIds.length; i++) {
                                            EventBus.getDefault().post(new CollectNotificationBean(0, Integer.valueOf(musicIds[i]), getString(R.string.delete_collect)));
                                        }
                                    } else {
                                        EventBus.getDefault().post(new CollectNotificationBean(0, Integer.valueOf(musicIds[0]), getString(R.string.delete_collect)));
                                    }
                                } catch (Exception e) {
                                    // A non-numeric id makes Integer.valueOf throw. Events already
                                    // posted for earlier ids stay posted, and later ids are
                                    // skipped.
                                    LogUtils.e(getString(R.string.cancel_collect_id_bug));
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failed(ResultsModel result) {
                                ToastUtil.showShortToast(result.getErrorMsg());
                            }
                        });
                    }
                }).setNegativeButton(getString(R.string.cancel), null).create();
        deleteDialog.show();
    }

    /**
     * Removes one music favorite. On success it clears is_favorite on the given model, redraws the
     * row at the caller's position and broadcasts that single id with isManyMusic=false.
     */
    void delMusicCollect(final MusicModel musicModel, final int position) {
        new MemberModel().favorites_del(String.valueOf(musicModel.music_id), 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                musicModel.is_favorite = 0;
                ToastUtil.showToast((String) object);
                musicLocalAdapter.notifyItemChanged(position);
                Intent intent = new Intent("MUSIC_UPDATE_PLAY_LIST");
                intent.putExtra("isManyMusic", false);
                intent.putExtra("ids", musicModel.music_id + "");
                sendBroadcast(intent);
            }

            @Override
            public void failed(ResultsModel result) {
                ToastUtil.showToast(result.getErrorMsg());
            }
        });
    }

    /**
     * 用于判断当前无网络不下载
     */
    private void showNetWorkPromptDialog(final MusicModel musicModel) {
        // Without a network connection nothing is queued, only a toast is shown.
        if (!NetworkUtils.isAvailable(mContext)) {
            ToastUtil.showShortToast(getString(R.string.no_internet));
            return;
        }
        // When the stored MUSIC_DOWNLOAD_NETWORK setting is 0 or absent and Wi-Fi is not
        // connected, the user must confirm before the download starts. Otherwise it goes straight
        // to the permission check.
        if (PreferencesUtils.getInt(AppContext.getInstance(), "MUSIC_DOWNLOAD_NETWORK", 0) == 0 && !NetWorkUtils.isWifiConnected(AppContext.getInstance())) {
            // The dialog is built on AppManager's current activity, not directly on this instance.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AppManager.getAppManager().currentActivity());
            builder.setMessage(getString(R.string.mobile_download_prompt));
            builder.setPositiveButton(getString(R.string.download_continue), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Records a "download" analytics event only when the user confirms a
                    // mobile-data download.
                    MobclickAgent.onEvent(DownloadRecordActivity.this,"download");
                    dialog.dismiss();
                    // Without storage permission the request is made with code 100 and nothing is
                    // queued. onPermissionsGranted only shows a toast, so the user must tap
                    // download again afterwards.
                    if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        EasyPermissions.requestPermissions(mContext, getResourceString(R.string.storage_permission_deny), R.string.dialog_positive, R.string.dialog_negative,
                                100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        return;
                    }
                    // Hands the model to MusicDownloadService wrapped in a DownloadQueue.
                    MusicDownloadService.post(new DownloadQueue(musicModel));

                }
            });
            builder.setNegativeButton(getString(R.string.download_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                EasyPermissions.requestPermissions(mContext, getResourceString(R.string.storage_permission_deny), R.string.dialog_positive, R.string.dialog_negative,
                        100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return;
            }
            MusicDownloadService.post(new DownloadQueue(musicModel));
        }
    }

    /**
     * Runs on the main thread. It redraws the first row whose music_id matches the event and stops
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicDownloadStatusChange(DownloadNotificationBean bean) {
        for (int i = 0; i < localMusicList.size(); i++) {
            if (localMusicList.get(i).music_id.longValue() == bean.getMusicId()) {
                musicLocalAdapter.notifyItemChanged(i);
                break;
            }
        }
    }


    /**
     * Copies the event's getmId() into the matching row's is_favorite, redraws the row and writes
     * the row back through MusicDbUtil. Only the first match is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicCollectStatusChange(CollectNotificationBean bean) {
        for (int i = 0; i < localMusicList.size(); i++) {
            if (localMusicList.get(i).music_id.intValue() == bean.getMusicId()) {
                localMusicList.get(i).is_favorite = bean.getmId();
                musicLocalAdapter.notifyItemChanged(i);
                MusicDbUtil.getInstance().update(localMusicList.get(i));
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Follows the same network, confirmation and permission checks as showNetWorkPromptDialog for
     * a single model. It checks the network with this activity and records no analytics event.
     */
    public void download(MusicModel model) {
        if (!NetworkUtils.isAvailable(this)) {
            ToastUtil.showShortToast(getString(R.string.no_internet));
            return;
        }
        if (PreferencesUtils.getInt(AppContext.getInstance(), "MUSIC_DOWNLOAD_NETWORK", 0) == 0 && !NetWorkUtils.isWifiConnected(AppContext.getInstance())) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AppManager.getAppManager().currentActivity());
            builder.setMessage(getString(R.string.mobile_download_prompt));
            builder.setPositiveButton(getString(R.string.download_continue), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        EasyPermissions.requestPermissions(mContext, getResourceString(R.string.storage_permission_deny), R.string.dialog_positive, R.string.dialog_negative,
                                100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        return;
                    }
                    MusicDownloadService.post(new DownloadQueue(model));
                }
            });
            builder.setNegativeButton(getString(R.string.download_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                EasyPermissions.requestPermissions(mContext, getResourceString(R.string.storage_permission_deny), R.string.dialog_positive, R.string.dialog_negative,
                        100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return;
            }
            MusicDownloadService.post(new DownloadQueue(model));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which reports back through onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only reports the grant. Any download that was waiting for it is not resumed.
        ToastUtil.showShortToast(getString(R.string.download_permission_success));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showShortToast(getString(R.string.request_permission_deny));
    }


}
