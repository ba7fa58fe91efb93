/*
 * Lets the member pick several songs from a list passed in the intent, then collect, download or
 * delete the downloaded copies of all picked songs. The picked songs live in checkList, which the
 * adapter also receives. Row taps and the select-all title add songs to it or remove them, and
 * they keep the left count and the right title in step. Collecting sends one request per song.
 * Downloading leaves out songs already in the local database, checks the network and the storage
 * permission, then queues each song; deleting removes local copies. Each action first refuses an
 * empty selection with a toast.
 */
package com.torrato.quDancing.ui.music.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppManager;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.CollectNotificationBean;
import com.torrato.quDancing.bean.eventbean.DownloadNotificationBean;
import com.torrato.quDancing.db.utils.MusicDbUtil;
import com.torrato.quDancing.download.DownloadQueue;
import com.torrato.quDancing.download.MusicDownloadService;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.ui.music.adapter.MusicCollectAdapter;
import com.umeng.analytics.MobclickAgent;

import foundation.base.activity.BaseActivity;
import foundation.permissions.EasyPermissions;
import foundation.toast.ToastUtil;
import foundation.util.FileUtils;
import foundation.util.NetWorkUtils;
import foundation.util.PreferencesUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MultipleChoiceActivity extends BaseActivity {
    RecyclerView rvEditMusic;
    RelativeLayout rlCollect;
    RelativeLayout rlDownload;
    RelativeLayout rlDelete;
    TextView tvLeftTitle;
    TextView tvRightTitle;
    private MusicCollectAdapter musicCollectAdapter;
    private ArrayList<MusicModel> musicModels;
    /**
     * Songs picked so far, in the order they were picked; this same list object is also handed to
     * the adapter's constructor.
     */
    private ArrayList<MusicModel> checkList = new ArrayList<>();
    /**
     * Songs waiting for the storage permission before they are queued.
     */
    private ArrayList<MusicModel> pendingDownloads;

    public MultipleChoiceActivity() {
    }

    /**
     * The list travels as a serializable extra under "musicModels", so each MusicModel must be
     * serializable.
     */
    public static void into(Context context, ArrayList<MusicModel> listData) {
        context.startActivity(new Intent(context, MultipleChoiceActivity.class).putExtra("musicModels", listData));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_multiple_choice);
    }




    @Override
    protected void onPostInject() {
        super.onPostInject();
        musicModels = (ArrayList<MusicModel>) getIntent().getSerializableExtra("musicModels");
        // With no extra the screen starts empty, so the size checks below compare against zero.
        if (musicModels == null) {
            musicModels = new ArrayList<>();
        }
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvEditMusic.setLayoutManager(layoutManager);
        musicCollectAdapter = new MusicCollectAdapter(R.layout.rv_collect_music_list_layout, musicModels,checkList,null);
        rvEditMusic.setAdapter(musicCollectAdapter);
        musicCollectAdapter.setEmptyView(initEmptyView());
        musicCollectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MusicModel musicModel = (MusicModel) adapter.getData().get(position);
                // contains and remove go by MusicModel's equals; the tapped row's icon is switched
                // directly, without rebinding the row.
                if (!checkList.contains(musicModel)){
                    ((ImageView)view.findViewById(R.id.ig_checked_icon)).setImageResource(R.mipmap.collect_checked);
                    checkList.add(musicModel);
                }else {
                    ((ImageView)view.findViewById(R.id.ig_checked_icon)).setImageResource(R.mipmap.collect_check);
                    checkList.remove(musicModel);
                }
                // Example: with three songs, checking the third brings the count to three, so the
                // second test matches and the title offers to cancel select-all. Unchecking one
                // then drops the count to two, and the first test matches.
                if (checkList.size() < musicModels.size()) {
                    musicCollectAdapter.notifyEditStatus(true,false);
                    tvRightTitle.setText(getString(R.string.choose_all));
                }
                if (checkList.size() == musicModels.size()) {
                    musicCollectAdapter.notifyEditStatus(true,true);
                    tvRightTitle.setText(getString(R.string.cancel_choose_all));
                }
                tvLeftTitle.setText(getString(R.string.the_selected, checkList.size()));
            }
        });
        // Opens in edit mode with nothing marked as all-selected, which matches the empty
        // checkList.
        musicCollectAdapter.notifyEditStatus(true,false);
    }

    private View initEmptyView() {
        View emptyView = inflateContentView(R.layout.empty_layout);
        ImageView emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        emptyIv.setImageResource(R.mipmap.search_empty);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText(getString(R.string.no_edit_music));
        return emptyView;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the view fields and the clicks on collect, download, delete, the right title and
        // back.
        ButterKnife.bind(this);
    }

    public void onNavBarBackClicked() {
        goBack();
    }

    public void onRlCollectClicked() {
        if (checkList.size() == 0) {
            ToastUtil.showShortToast(getString(R.string.no_choose_collect_item));
            return;
        }
        // One request per selected song, each reported on its own, so picking three songs can show
        // three toasts.
        for (MusicModel musicModel : checkList) {
            addMusicCollect(musicModel);
        }
    }

    /**
     * Downloads the chosen songs after one network prompt. A song already in the local music
     * database is skipped, as the album's menu skips one.
     */
    public void onRlDownloadClicked() {
        if (checkList.size() == 0) {
            ToastUtil.showShortToast(getString(R.string.no_choose_download_item));
            return;
        }
        ArrayList<MusicModel> musics = new ArrayList<>();
        for (MusicModel musicModel : checkList) {
            // Each song already stored locally shows its own "downloaded" toast and is left out;
            // when all of them are stored, nothing else happens.
            if (MusicDbUtil.getInstance().queryMusicById(musicModel.music_id) != null) {
                ToastUtil.showShortToast(getString(R.string.downloaded));
            } else {
                musics.add(musicModel);
            }
        }
        if (musics.size() != 0) {
            showNetWorkPromptDialog(musics);
        }
    }

    /**
     * Deletes the downloaded copies of the chosen songs, as the local music screen deletes one: the
     * database row, then the audio file and the cover. The album's songs themselves are not the
     * member's to delete, and a song not downloaded has nothing to delete.
     */
    public void onRlDeleteClicked() {
        if (checkList.size() == 0) {
            ToastUtil.showShortToast(getString(R.string.no_choose_delete_item));
            return;
        }
        // found records whether any selected song had a local copy; result becomes false if any
        // copy could not be fully removed.
        boolean found = false;
        boolean result = true;
        for (MusicModel musicModel : checkList) {
            MusicModel local = MusicDbUtil.getInstance().queryMusicById(musicModel.music_id);
            if (local == null) {
                continue;
            }
            found = true;
            // The file is deleted only after the database row. If the row delete fails, && skips
            // the file, and the cover goes only when both succeed.
            if (MusicDbUtil.getInstance().delete(local) && FileUtils.delete(local.music_local_path)) {
                FileUtils.delete(local.music_pic_local_path);
            } else {
                result = false;
            }
            // Posted for every song that had a local copy, whether or not its delete succeeded.
            EventBus.getDefault().post(new DownloadNotificationBean(0, musicModel.music_id, getString(R.string.delete_music)));
        }
        if (!found) {
            ToastUtil.showShortToast(getString(R.string.no_local_music));
            return;
        }
        ToastUtil.showShortToast(result ? getString(R.string.delete_success) : getString(R.string.delete_failed));
        // Redraws the rows; checkList and the songs shown stay as they were.
        musicCollectAdapter.notifyDataSetChanged();
    }

    /**
     * 添加收藏
     */
    void addMusicCollect(final MusicModel musicModel) {
        // The callbacks update the same song object that checkList and musicModels hold.
        new MemberModel().favorites_add(musicModel.music_id.intValue(), 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object object) {
                musicModel.is_favorite = 1;
                // The success payload is shown as the toast text, so it must be a String.
                ToastUtil.showToast((String) object);
                // Tells play-list listeners that one song, identified by its id as text, was added
                // to the collection.
                Intent intent = new Intent("MUSIC_UPDATE_PLAY_LIST");
                intent.putExtra("isManyMusic", false);
                intent.putExtra("addCollect", true);
                intent.putExtra("ids", musicModel.music_id + "");
                sendBroadcast(intent);
                // The album's rows hear of it and mark the song collected.
                EventBus.getDefault().post(new CollectNotificationBean(1, musicModel.music_id.intValue(), getString(R.string.add_collect)));
                MobclickAgent.onEvent(MultipleChoiceActivity.this, "MusicCollect");
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // On failure is_favorite stays unchanged, and only the model's error message is
                // shown.
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * 展示网络环境提示弹窗
     */
    private void showNetWorkPromptDialog(final ArrayList<MusicModel> musics) {
        // With no network at all, nothing is queued and no permission is requested.
        if (!NetworkUtils.isAvailable(mContext)) {
            ToastUtil.showShortToast(getString(R.string.no_internet));
            return;
        }
        // Any nonzero MUSIC_DOWNLOAD_NETWORK setting, or a Wi-Fi connection, skips the prompt;
        // otherwise the member must confirm before anything is queued.
        if (PreferencesUtils.getInt(AppContext.getInstance(), "MUSIC_DOWNLOAD_NETWORK", 0) != 0 ||
                NetWorkUtils.isWifiConnected(AppContext.getInstance())) {
            postDownloads(musics);
        } else {
            // The dialog is built on the app's current activity, not on this instance.
            AlertDialog.Builder builder = new AlertDialog.Builder(AppManager.getAppManager().currentActivity());
            builder.setMessage(getString(R.string.mobile_download_prompt));
            builder.setPositiveButton(getString(R.string.download_continue), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MobclickAgent.onEvent(MultipleChoiceActivity.this, "download");
                    dialog.dismiss();
                    postDownloads(musics);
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

    private void postDownloads(ArrayList<MusicModel> musics) {
        // Without the storage permission, the songs wait in pendingDownloads under request code
        // 100, which onRequestPermissionsResult matches.
        if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            pendingDownloads = musics;
            EasyPermissions.requestPermissions(mContext,
                    getResourceString(R.string.storage_permission_deny),
                    R.string.dialog_positive, R.string.dialog_negative, 100,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            for (MusicModel music : musics) {
                // Each song goes to the download service in its own queue entry, in list order.
                MusicDownloadService.post(new DownloadQueue(music));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes, or a result with no songs waiting, are ignored.
        if (requestCode == 100 && pendingDownloads != null) {
            ArrayList<MusicModel> musics = pendingDownloads;
            // Cleared before the retry so a later result for code 100 cannot post the same songs
            // twice; if the permission is still missing, the songs are dropped.
            pendingDownloads = null;
            if (EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                postDownloads(musics);
            }
        }
    }

    public void onTvRightTitleClicked() {
        // When every song is already selected, this clears the selection; otherwise it selects all
        // songs.
        if (checkList.size() == musicModels.size()) {
            checkList.clear();
            musicCollectAdapter.notifyEditStatus(true,false);
            tvRightTitle.setText(getString(R.string.choose_all));
            tvLeftTitle.setText(getString(R.string.the_selected, checkList.size()));
            return;
        }
        if (checkList.size() == 0) {
            checkList.addAll(musicModels);
        } else {
            // Adds only the missing songs so none is listed twice. Example: with five songs and
            // two picked, the loop adds the other three and the count reads five.
            for (int i = 0; i < musicModels.size(); i++) {
                if (!checkList.contains(musicModels.get(i))) {
                    checkList.add(musicModels.get(i));
                }
            }
        }
        tvLeftTitle.setText(getString(R.string.the_selected, checkList.size()));
        musicCollectAdapter.notifyEditStatus(true,true);
        tvRightTitle.setText(getString(R.string.cancel_choose_all));
    }

}
