/*
 * Shows music stored in the local database as a paged list that can be filtered by category. From
 * it the user can play tracks or delete them, and the rows stay in step with download, playback
 * and favorite events posted on EventBus. getData is the one loading path: page 0 clears the list,
 * and each call appends one query result and advances page. The current mc_id chooses between the
 * unfiltered query and the query for one category. Tapping the title toggles a label panel, and
 * picking a label sets mc_id and reloads from page 0. Playback copies the rows into
 * Constant.musicModels and starts NewIjkPlayActivity at a position.
 */
package com.torrato.quDancing.ui.music.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.CollectNotificationBean;
import com.torrato.quDancing.bean.eventbean.CommonEventBean;
import com.torrato.quDancing.bean.eventbean.DownloadNotificationBean;
import com.torrato.quDancing.bean.eventbean.PlayNotificationBean;
import com.torrato.quDancing.db.utils.MusicDbUtil;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.ui.home.utils.Constant;
import com.torrato.quDancing.ui.mine.utils.ListDialog;
import com.torrato.quDancing.ui.music.adapter.AlbumDetailAdapter;
import com.torrato.quDancing.ui.music.service.IjkMusicService;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.ClickUtils;
import foundation.util.FileUtils;
import foundation.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalMusicActivity extends BaseActivity {

    SwipeRefreshLayout musicListSwipeLayout;
    RecyclerView rlMusicList;
    private AlbumDetailAdapter musicLocalAdapter;
    LinearLayout llPlay;
    ImageView igPlayAll;
    TextView tvMusicNum;
    private ListDialog selectdialog;
    LabelsView rvCollectClass;
    /**
     * One entry per category, as returned by queryMusicByGroup; label positions index into this
     * list.
     */
    private ArrayList<MusicModel> classMusicList = new ArrayList<>();
    /**
     * The same list object is handed to the adapter, so changing it and then calling notify
     * updates the RecyclerView.
     */
    private ArrayList<MusicModel> localMusicList = new ArrayList<>();
    /**
     * Next page to request; it is reset to 0 on resume, on refresh and on a filter change, and it
     * advances only when a query returns rows.
     */
    private int page = 0;
    /**
     * A negative value means no category filter; getData then uses the unfiltered query.
     */
    private long mc_id = -1;
    /**
     * True while the category panel is open; it drives the title triangle icon and what the back
     * key does.
     */
    private boolean isOpenClass = false;
    /**
     * Index of the selected label, or -1 when none is selected.
     */
    private int labelPos = -1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public static void into(Context context) {
        context.startActivity(new Intent(context, LocalMusicActivity.class));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_local_music);
    }

    /**
     * Registers with EventBus only if not already registered, because registering the same
     * subscriber twice throws. initRecyclerView must run before getData, since getData uses
     * musicLocalAdapter.
     */
    @Override
    protected void onPostInject() {
        super.onPostInject();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerBack();
        setTitle(getString(R.string.local_music));
        setRightTitle(R.string.download_recode);
        // The down triangle next to the title shows that tapping the title opens the category
        // list.
        _navBar.mTxtTitle.setCompoundDrawables(null,
                null, getTriangleDrawable(R.drawable.triangle_down), null);
        initRecyclerView();
        initSwipeView();
        getData(page, mc_id);
        initView();
    }

    @Override
    protected void goNext() {
        DownloadRecordActivity.into(this);
    }

    /**
     * setCompoundDrawables draws using the drawable's bounds, so they are set here, 15 px smaller
     * than the minimum size in each dimension. For example, a 40x40 drawable is drawn at 25x25.
     */
    private Drawable getTriangleDrawable(int res) {
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() - 15, drawable.getMinimumHeight() - 15);
        return drawable;
    }

    /**
     * Example: page 0 clears the list, and a query returning 20 rows gives 20 rows shown, page 1
     * and loadMoreComplete. A following call returning 7 rows gives 27 rows, page 2 and
     * loadMoreEnd, which stops further load-more requests.
     */
    private void getData(final int pageNum, long mc_id) {
        if (pageNum == 0) {
            localMusicList.clear();
        }
        List<MusicModel> list;
        if (mc_id < 0) {
            list = MusicDbUtil.getInstance().queryOffset(pageNum);
        } else {
            list = MusicDbUtil.getInstance().queryMusicByMcid(page, mc_id);
        }
        for (int i = 0; i < list.size(); i++) {
            // Every row loaded here is flagged as downloaded, because all of them come from the
            // local database.
            list.get(i).isDownloadFlag = true;
        }
        localMusicList.addAll(list);
        musicLocalAdapter.notifyDataSetChanged();
        // The count shows the rows loaded so far, not the total in the database.
        tvMusicNum.setText(getString(R.string.music_num, localMusicList.size()));
        musicListSwipeLayout.setRefreshing(false);
        // An empty result leaves page unchanged, so the next request asks for the same page again.
        if (list.size() != 0) {
            page ++;
        }
        // A result shorter than 20 rows is treated as the final page; a full 20-row result leaves
        // load-more open.
        if (list.size() < 20) {
            musicLocalAdapter.loadMoreEnd();
        } else {
            musicLocalAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the activity comes back to the foreground, so
        // changes made on other screens show up.
        page = 0;
        getData(page, mc_id);
    }

    private void initSwipeView() {
        musicListSwipeLayout.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh starts again from page 0 and keeps the current category filter.
        musicListSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                getData(page, mc_id);
            }
        });
    }

    private void initView() {
        classMusicList.clear();
        classMusicList.addAll(MusicDbUtil.getInstance().queryMusicByGroup());
        // Each label shows the category's mc_name.
        rvCollectClass.setLabels(classMusicList, new LabelsView.LabelTextProvider<MusicModel>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, MusicModel data) {
                return data.mc_name;
            }
        });
        rvCollectClass.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // A fast second tap is ignored, so one quick double tap cannot select a label and
                // then deselect it.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                _navBar.mTxtTitle.setCompoundDrawables(null,
                        null, getTriangleDrawable(R.drawable.triangle_down), null);
                isOpenClass = false;
                musicClassHideAnim();
                page = 0;
                // Clicking the selected label again clears the filter
                if (position == labelPos) {
                    labelPos = -1;
                    mc_id = -1;
                } else {
                    labelPos = position;
                    MusicModel model = (MusicModel) data;
                    mc_id = model.mc_id;
                }
                getData(page, mc_id);
            }
        });
        // The title acts as a toggle for the panel. With no categories, the state still flips to
        // open but only a toast appears.
        _navBar.mTxtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpenClass) {
                    _navBar.mTxtTitle.setCompoundDrawables(null,
                            null, getTriangleDrawable(R.drawable.triangle_down), null);
                    isOpenClass = false;
                    musicClassHideAnim();
                } else {
                    _navBar.mTxtTitle.setCompoundDrawables(null,
                            null, getTriangleDrawable(R.drawable.triangle_up), null);
                    isOpenClass = true;
                    if (classMusicList.size() == 0) {
                        ToastUtil.showShortToast(getString(R.string.local_class_none));
                    } else {
                        musicClassShowAnim();
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        rlMusicList.setLayoutManager(new LinearLayoutManager(this));
        // Opening the row menu posts HIDE, and closing the dialog posts SHOW, so the two events
        // always come in pairs.
        musicLocalAdapter = new AlbumDetailAdapter(mContext, R.layout.rv_music_list_layout, false, localMusicList, new AlbumDetailAdapter.ShowPopWidow() {
            @Override
            public void show(MusicModel musicModel, int position) {
                showSelectdialog(musicModel, position);
                EventBus.getDefault().post(new CommonEventBean(CommonEventBean.HIDE));
            }

            @Override
            public void showPosHistory(int position) {

            }
        });
        rlMusicList.setAdapter(musicLocalAdapter);
        musicLocalAdapter.setEmptyView(initEmptyView());
        musicLocalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                musicLocalAdapter.loadMoreEnd();
            }
        }, rlMusicList);
        musicLocalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If the tapped song is already playing, judged by a live playing player and both
                // stored ids matching this row, only the player screen is opened. Otherwise the
                // new ids are stored and playback starts at the tapped row.
                if (!(IjkMusicService.getMediaPlayer() != null && IjkMusicService.getMediaPlayer().isPlaying()
                        && PreferencesUtils.getInt(LocalMusicActivity.this, "curr_music_id") == localMusicList.get(position).music_id.longValue()
                        && PreferencesUtils.getInt(LocalMusicActivity.this, "music_mc_id") == localMusicList.get(position).mc_id)) {
                    PreferencesUtils.putInt(LocalMusicActivity.this, "curr_music_id", localMusicList.get(position).music_id.intValue());
                    PreferencesUtils.putInt(LocalMusicActivity.this, "music_mc_id", localMusicList.get(position).mc_id);
                    musicLocalAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(LocalMusicActivity.this, NewIjkPlayActivity.class);
                    // The shared playlist is replaced with the whole displayed list; the intent
                    // carries only an index into it, so the two must be set together.
                    Constant.musicModels.clear();
                    Constant.musicModels.addAll((Collection<? extends MusicModel>) adapter.getData());
                    intent.putExtra("music_position", position);
                    intent.putExtra("play_flag", true);
                    startActivity(intent);
                } else {
                    NewIjkPlayActivity.into(LocalMusicActivity.this);
                }
            }
        });
        // Load-more requests fetch the next page with the current filter, and getData then decides
        // whether more remain.
        musicLocalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(page, mc_id);
            }
        }, rlMusicList);
    }

    private View initEmptyView() {
        View empty = inflateContentView(R.layout.empty_layout);
        ImageView ivEmpty = (ImageView) empty.findViewById(R.id.empty_iv);
        TextView tvEmpty = (TextView) empty.findViewById(R.id.empty_tv);
        ivEmpty.setImageResource(R.mipmap.search_empty);
        tvEmpty.setText(getString(R.string.no_local_music));
        return empty;
    }

    /**
     * position is the row index captured when the dialog opened, and the delete action removes
     * that index from localMusicList.
     */
    void showSelectdialog(final MusicModel musicModel, final int position) {
        final ListDialog.ListDialogAction deleteLocal = new ListDialog.ListDialogAction(getString(R.string.delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdialog.dismiss();
                try {
                    // && short-circuits, so the audio file is deleted only after the database row
                    // is deleted; the result is false if either step fails.
                    boolean result = MusicDbUtil.getInstance().delete(musicModel) && FileUtils.delete(musicModel.music_local_path);
                    ToastUtil.showShortToast(result ? getString(R.string.delete_success) : getString(R.string.delete_failed));
                    if (!result) {
                        return;
                    }
                    // The cover image is deleted after a successful delete, and its own result is
                    // not checked.
                    FileUtils.delete(musicModel.music_pic_local_path);
                    localMusicList.remove(position);
                    tvMusicNum.setText(getString(R.string.music_num, localMusicList.size()));
                    musicLocalAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new DownloadNotificationBean(0, musicModel.music_id, getString(R.string.delete_music)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ListDialog.ListDialogAction cancel = new ListDialog.ListDialogAction(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdialog.dismiss();
            }
        });
        ListDialog.Builder builder = new ListDialog.Builder(this);
        selectdialog = builder.setTitle("")
                .addAction(deleteLocal)
                .addAction(cancel)
                .create();
        // The title is set to empty, and setNotitleAndCancel is called on the dialog before it is
        // shown.
        selectdialog.setNotitleAndCancel();
        selectdialog.show();
        selectdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new CommonEventBean(CommonEventBean.SHOW));
            }
        });
    }

    @Override
    protected void goBack() {
        super.goBack();
    }

    /**
     * Plays the whole list starting from the first row and does nothing when the list is empty.
     * Unlike a row tap, it stores only curr_music_id and not music_mc_id.
     */
    public void onViewClicked() {
        if (localMusicList != null && localMusicList.size() != 0) {
            PreferencesUtils.putInt(mContext, "curr_music_id", localMusicList.get(0).music_id.intValue());
            Intent intent = new Intent(mContext, NewIjkPlayActivity.class);
            Constant.musicModels.clear();
            Constant.musicModels.addAll(localMusicList);
            intent.putExtra("music_position", 0);
            intent.putExtra("play_flag", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches the activity while it is being
        // torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Adds the song to favorites on the server with type 1. On success it marks the row as a
     * favorite, redraws that row and broadcasts MUSIC_UPDATE_PLAY_LIST with this single id and
     * addCollect set. The success object is cast to String for the toast.
     */
    void addMusicCollect(final MusicModel musicModel, final int position) {
        new MemberModel().favorites_add(musicModel.music_id.intValue(), 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object obj) {
                musicModel.is_favorite = 1;
                ToastUtil.showToast((String) obj);
                musicLocalAdapter.notifyItemChanged(position);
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

    /**
     * Counterpart of addMusicCollect: sends the id as a String and, on success, clears
     * is_favorite. Its broadcast has no addCollect extra.
     */
    void delMusicCollect(final MusicModel musicModel, final int position) {
        new MemberModel().favorites_del(String.valueOf(musicModel.music_id), 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object obj) {
                musicModel.is_favorite = 0;
                ToastUtil.showToast((String) obj);
                musicLocalAdapter.notifyItemChanged(position);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicDownloadStatusChange(DownloadNotificationBean event) {
        // Redraws only the first row whose music id matches the event, then stops.
        for (int i = 0; i < localMusicList.size(); i++) {
            if (localMusicList.get(i).music_id.longValue() == event.getMusicId()) {
                musicLocalAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicPlayStatusChange(PlayNotificationBean event) {
        // A change in playback can affect any row, so the whole list is redrawn.
        musicLocalAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicCollectStatusChange(CollectNotificationBean event) {
        // Copies the event's mId into is_favorite, redraws the first matching row and saves it
        // back to the database, so the change survives the next reload.
        for (int i = 0; i < localMusicList.size(); i++) {
            if (localMusicList.get(i).music_id.intValue() == event.getMusicId()) {
                localMusicList.get(i).is_favorite = event.getmId();
                musicLocalAdapter.notifyItemChanged(i);
                MusicDbUtil.getInstance().update(localMusicList.get(i));
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the category panel is open, back only closes it; otherwise the activity handles
        // back as usual.
        if (isOpenClass) {
            _navBar.mTxtTitle.setCompoundDrawables(null,
                    null, getTriangleDrawable(R.drawable.triangle_down), null);
            isOpenClass = false;
            musicClassHideAnim();
        } else {
            super.onBackPressed();
        }
    }

    private void musicClassShowAnim() {
        // Slides the panel down from one own height above its place into position over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        rvCollectClass.setAnimation(animation);
        rvCollectClass.startAnimation(animation);
        rvCollectClass.setVisibility(View.VISIBLE);
    }

    private void musicClassHideAnim() {
        // Slides the panel up by its own height over 300 ms; its visibility is set to GONE right
        // away.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        animation.setDuration(300);
        rvCollectClass.setAnimation(animation);
        rvCollectClass.startAnimation(animation);
        rvCollectClass.setVisibility(View.GONE);
    }
}
