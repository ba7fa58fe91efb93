/*
 * Binds favorite tracks to rows, with an edit mode that swaps each row's share icon for a
 * checkbox. Each row also shows played, downloaded and currently-playing markers. The caller owns
 * hasCheckedList and switches modes through notifyEditStatus, which redraws all rows. Played
 * status comes from the DatasStore history and downloaded status from a database lookup per row.
 * The playing highlight is applied last in convert, and share taps go straight to the ShowPopWidow
 * callback with no login check.
 */
package com.torrato.quDancing.ui.music.adapter;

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

import foundation.util.PreferencesUtils;

import java.util.List;

public class MusicCollectAdapter extends BaseQuickAdapter<MusicModel, BaseViewHolder> {
    private boolean isEdit;
    private boolean isCheckedAll;
    private List<MusicModel> hasCheckedList;
    private ShowPopWidow showPopWidow;

    /**
     * No Context is passed in; convert uses the mContext field inherited from BaseQuickAdapter.
     */
    public MusicCollectAdapter(int layoutId, List<MusicModel> data, List<MusicModel> hasCheckedList, ShowPopWidow showPopWidow) {
        super(layoutId, data);
        this.showPopWidow = showPopWidow;
        this.hasCheckedList = hasCheckedList;
    }

    /**
     * Both flags are set together, then every row is redrawn with the new checkbox state.
     */
    public void notifyEditStatus(boolean isEdit, boolean isCheckedAll) {
        this.isEdit = isEdit;
        this.isCheckedAll = isCheckedAll;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MusicModel item) {
        if (isEdit) {
            helper.getView(R.id.ig_checked_icon).setVisibility(View.VISIBLE);
            // In edit mode the checkbox takes the share icon's place. Leaving edit mode reverses
            // both.
            helper.getView(R.id.ig_share).setVisibility(View.GONE);
            // Select-all wins over the per-item list, so every row shows checked.
            if (isCheckedAll) {
                helper.setImageResource(R.id.ig_checked_icon, R.mipmap.collect_checked);
            } else {
                if (hasCheckedList.contains(item)) {
                    helper.setImageResource(R.id.ig_checked_icon, R.mipmap.collect_checked);
                } else {
                    helper.setImageResource(R.id.ig_checked_icon, R.mipmap.collect_check);
                }
            }
        } else {
            helper.getView(R.id.ig_checked_icon).setVisibility(View.GONE);
            helper.getView(R.id.ig_share).setVisibility(View.VISIBLE);
        }
        ImageView playedFlag = helper.getView(R.id.ig_played_flag);

        // Unlike the album list, the played marker here always follows the history, with no switch
        // to turn it off.
        if (isPlayedMusic(item.music_id.intValue())) {
            playedFlag.setVisibility(View.VISIBLE);
        } else {
            playedFlag.setVisibility(View.GONE);
        }
        // The icon marks tracks that already have a local database record.
        if (isDownloadMusic(item.music_id)) {
            helper.setVisible(R.id.ig_download, true);
        } else {
            helper.setVisible(R.id.ig_download, false);
        }
        helper.setText(R.id.tv_num, helper.getLayoutPosition() + 1 + "");
        helper.setText(R.id.tv_music_name, item.music_name);
        helper.setText(R.id.tv_music_type, TextUtils.isEmpty(item.mc_name) ? mContext.getString(R.string.not_know) : item.mc_name);
        // This uses the adapter position, not the layout position used for the number. INVISIBLE
        // hides the divider but keeps the space it takes.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.item_divider).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.item_divider).setVisibility(View.VISIBLE);
        }

        helper.getView(R.id.ig_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects the row's current place in
                // the list.
                showPopWidow.show(item, helper.getAdapterPosition());
            }
        });

        // The stored current-track id is compared with this row's id to decide the highlight.
        if (PreferencesUtils.getInt(mContext, "curr_music_id") == item.music_id) {
            ((TextView) helper.getView(R.id.tv_music_name)).setTextColor(Color.parseColor("#E31263"));
            ((TextView) helper.getView(R.id.tv_music_type)).setTextColor(Color.parseColor("#E31263"));
            helper.getView(R.id.ig_playing_flag).setVisibility(View.VISIBLE);
            helper.setVisible(R.id.tv_num, false);
        } else {
            ((TextView) helper.getView(R.id.tv_music_name)).setTextColor(Color.BLACK);
            ((TextView) helper.getView(R.id.tv_music_type)).setTextColor(mContext.getResources().getColor(R.color.color_afafaf));
            // INVISIBLE keeps the flag's space reserved, so row content does not shift between
            // playing and non-playing rows.
            helper.getView(R.id.ig_playing_flag).setVisibility(View.INVISIBLE);
            helper.setVisible(R.id.tv_num, true);
        }
    }

    private boolean isPlayedMusic(int musicId) {
        return DatasStore.getMusicPlayHistory().contains(musicId);
    }

    private boolean isDownloadMusic(long musicId) {
        MusicModel musicModel = MusicDbUtil.getInstance().queryMusicById(musicId);
        return musicModel != null;
    }

    public interface ShowPopWidow {
        void show(MusicModel musicModel, int position);
    }

}
