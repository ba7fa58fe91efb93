/*
 * Binds each track of a music list to a row and highlights the row whose id matches the stored
 * "curr_music_id" preference. Each row can also show played, new, favorite and downloaded markers.
 * Played status comes from the DatasStore play history, and downloaded status comes from a
 * database lookup done for every bound row. hideShareIcon and switchPlayHistory each set a display
 * flag and redraw all rows. The ShowPopWidow callback receives share taps, and each time the
 * current track's row binds it is told that row's adapter position.
 */
package com.torrato.quDancing.ui.music.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.db.utils.MusicDbUtil;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.system.DatasStore;

import foundation.toast.ToastUtil;
import foundation.util.PreferencesUtils;

import java.util.List;

public class AlbumDetailAdapter extends BaseQuickAdapter<MusicModel, BaseViewHolder> {

    private boolean isUpdateHistory = false;
    /**
     * Defaults to true; only the five-argument constructor can turn the download marker off.
     */
    private boolean isShowDownloadFlag = true;
    private Context mContext;
    private ShowPopWidow showPopWidow;
    /**
     * Stays -1 until a row matching the current track id binds. It is only ever assigned, never
     * reset, so it keeps the last matched position even if that track later leaves the list.
     */
    public int pos = -1;
    private boolean isHide = false;
    /**
     * Defaults to true. When false, played markers are hidden, but played tracks still lose their
     * "new" badge.
     */
    boolean isShowHistory = true;

    public AlbumDetailAdapter(Context context, int layoutResId, List<MusicModel> data, ShowPopWidow showPopWidow) {
        super(layoutResId, data);
        this.showPopWidow = showPopWidow;
        this.mContext = context;
    }

    public AlbumDetailAdapter(Context context, int layoutResId, boolean isShowDownloadFlag, List<MusicModel> data, ShowPopWidow showPopWidow) {
        super(layoutResId, data);
        this.showPopWidow = showPopWidow;
        this.mContext = context;
        this.isShowDownloadFlag = isShowDownloadFlag;
    }

    public void hideShareIcon() {
        isHide = true;
        notifyDataSetChanged();
    }

    /**
     * Checks the id against the play history list held by DatasStore. convert calls this twice per
     * row.
     */
    private boolean isPlayedMusic(int musicId) {
        return DatasStore.getMusicPlayHistory().contains(musicId);
    }

    /**
     * A track counts as downloaded when the local database returns any record for its id.
     */
    private boolean isDownloadMusic(long musicId) {
        MusicModel musicModel = MusicDbUtil.getInstance().queryMusicById(musicId);
        return musicModel != null;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MusicModel item) {
        // Both branches set every color, icon and visibility, because rows are recycled and any
        // view left untouched would keep the previous track's state.
        if (PreferencesUtils.getInt(mContext, "curr_music_id") == item.music_id) {
            // The listener is notified on every bind of the playing row, including rebinds caused
            // by scrolling or notifyDataSetChanged.
            pos = helper.getAdapterPosition();
            if (showPopWidow != null) {
                showPopWidow.showPosHistory(helper.getAdapterPosition());
            }
            ((TextView) helper.getView(R.id.tv_music_name)).setTextColor(Color.parseColor("#E31263"));
            ((TextView) helper.getView(R.id.tv_music_type)).setTextColor(Color.parseColor("#E31263"));
            helper.getView(R.id.ig_playing_flag).setVisibility(View.VISIBLE);
            ((ImageView) helper.getView(R.id.ig_played_flag)).setImageResource(R.mipmap.play);
            // The track number is hidden so the playing flag takes its place.
            helper.setVisible(R.id.tv_num, false);
            if (item.is_favorite == 1) {
                helper.getView(R.id.ig_collect_flag).setVisibility(View.VISIBLE);
                ((ImageView) helper.getView(R.id.ig_collect_flag)).setImageResource(R.mipmap.collect_icon_playing);
            } else {
                helper.getView(R.id.ig_collect_flag).setVisibility(View.GONE);
            }
        } else {
            ((TextView) helper.getView(R.id.tv_music_name)).setTextColor(Color.BLACK);
            ((TextView) helper.getView(R.id.tv_music_type)).setTextColor(mContext.getResources().getColor(R.color.color_afafaf));
            helper.getView(R.id.ig_playing_flag).setVisibility(View.GONE);
            ((ImageView) helper.getView(R.id.ig_played_flag)).setImageResource(R.mipmap.played_flag);
            helper.setVisible(R.id.tv_num, true);
            if (item.is_favorite == 1) {
                helper.getView(R.id.ig_collect_flag).setVisibility(View.VISIBLE);
                ((ImageView) helper.getView(R.id.ig_collect_flag)).setImageResource(R.mipmap.collect_icon);
            } else {
                helper.getView(R.id.ig_collect_flag).setVisibility(View.GONE);
            }
        }

        // This runs after the favorite branches so that it overrides whatever collect-icon
        // visibility they set.
        if (isHide) {
            helper.getView(R.id.ig_collect_flag).setVisibility(View.GONE);
            helper.getView(R.id.ig_share).setVisibility(View.GONE);
        }

        // The layout position is zero-based, so the first row shows "1".
        helper.setText(R.id.tv_num, helper.getLayoutPosition() + 1 + "");
        helper.setText(R.id.tv_music_name, item.music_name);
        // A null or empty category name falls back to the not_know string.
        helper.setText(R.id.tv_music_type, TextUtils.isEmpty(item.mc_name) ? mContext.getString(R.string.not_know) : item.mc_name);
        ImageView ig_played_flag = helper.getView(R.id.ig_played_flag);

        // This sets visibility on the same view that holds the play icon. So even for the playing
        // row, the icon appears only when history display is on and the id is in the history.
        if (isShowHistory && isPlayedMusic(item.music_id.intValue())) {
            ig_played_flag.setVisibility(View.VISIBLE);
        } else {
            ig_played_flag.setVisibility(View.GONE);
        }


        // The "new" badge shows only for unplayed tracks with is_new == 1. This check ignores
        // isShowHistory.
        if (!isPlayedMusic(item.music_id.intValue())) {
            if (item.is_new == 1) {
                ((TextView) helper.getView(R.id.tv_new)).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_new).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.tv_new).setVisibility(View.GONE);
        }

        // The download marker needs both the display flag and a database record.
        if (isShowDownloadFlag) {
            if (isDownloadMusic(item.music_id)) {
                helper.setVisible(R.id.ig_download, true);
            } else {
                helper.setVisible(R.id.ig_download, false);
            }
        } else {
            helper.setVisible(R.id.ig_download, false);
        }
        // The first row has no divider above it.
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.item_divider, false);
        } else {
            helper.setVisible(R.id.item_divider, true);
        }

        // A new listener is attached on every bind and replaces the recycled view's old one. The
        // adapter position is read at click time, not at bind time.
        helper.getView(R.id.ig_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPopWidow != null) {
                    // When the user is not logged in, only a toast asking them to log in is shown
                    // and the callback is not invoked.
                    if (DatasStore.isLogin()) {
                        showPopWidow.show(item, helper.getAdapterPosition());
                    } else {
                        ToastUtil.showToast("请登录");
                    }
                }
            }
        });
    }

    /**
     * Redraws every row so the played markers follow the new setting.
     */
    public void switchPlayHistory(boolean isShowHistory) {
        this.isShowHistory = isShowHistory;
        notifyDataSetChanged();
    }

    public interface ShowPopWidow {
        void show(MusicModel musicModel, int position);

        void showPosHistory(int pos);
    }
}
