/*
 * Shows downloaded tracks with an optional edit mode that puts a checkbox on each row. It also
 * highlights the playing track and shows a download button for tracks that have no record in the
 * local database. The hosting activity owns hasCheckedList and switches edit and select-all modes
 * through notifyEditStatus; this adapter only reads that list. Tapping the download button passes
 * the row's track to the activity's download method. Share taps are routed through
 * BaseQuickAdapter's child-click registration.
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
import com.torrato.quDancing.ui.music.activity.DownloadRecordActivity;

import foundation.util.PreferencesUtils;

import java.util.List;

public class DownloadRecordAdapter extends BaseQuickAdapter<MusicModel, BaseViewHolder> {
    private boolean isEdit;
    private boolean isCheckedAll;
    /**
     * This is the caller's list, shared by reference, so changes the caller makes show up on the
     * next redraw. contains relies on MusicModel's equals.
     */
    private List<MusicModel> hasCheckedList;
    private DownloadRecordActivity activity;
    private ShowPopWidow showPopWidow;

    public DownloadRecordAdapter(DownloadRecordActivity activity, List<MusicModel> data, List<MusicModel> hasCheckedList, ShowPopWidow showPopWidow) {
        super(R.layout.item_download_record, data);
        this.activity = activity;
        this.hasCheckedList = hasCheckedList;
        this.showPopWidow = showPopWidow;
    }


    private boolean isDownloadMusic(long musicId) {
        MusicModel musicModel = MusicDbUtil.getInstance().queryMusicById(musicId);
        return musicModel != null;
    }

    /**
     * Both flags are applied together and trigger a full redraw, so every checkbox reflects the
     * new mode at once.
     */
    public void notifyEditStatus(boolean isEdit, boolean isCheckedAll) {
        this.isEdit = isEdit;
        this.isCheckedAll = isCheckedAll;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MusicModel item) {
        if (isEdit) {
            holder.getView(R.id.ig_checked_icon).setVisibility(View.VISIBLE);
            // Select-all overrides the per-item list, so every row shows checked whatever
            // hasCheckedList holds.
            if (isCheckedAll) {
                holder.setImageResource(R.id.ig_checked_icon, R.mipmap.collect_checked);
            } else {
                if (hasCheckedList.contains(item)) {
                    holder.setImageResource(R.id.ig_checked_icon, R.mipmap.collect_checked);
                } else {
                    holder.setImageResource(R.id.ig_checked_icon, R.mipmap.collect_check);
                }
            }
        } else {
            holder.getView(R.id.ig_checked_icon).setVisibility(View.GONE);
        }

        // Registering the child id makes taps on the share icon reach the adapter's
        // item-child-click listener. The row itself does not handle them.
        holder.addOnClickListener(R.id.ig_share);

        // mContext is the field inherited from BaseQuickAdapter. The stored current-track id is
        // compared with this row's id.
        if (PreferencesUtils.getInt(mContext, "curr_music_id") == item.music_id) {
            ((TextView) holder.getView(R.id.tv_music_name)).setTextColor(Color.parseColor("#E31263"));
            ((TextView) holder.getView(R.id.tv_music_type)).setTextColor(Color.parseColor("#E31263"));
            holder.getView(R.id.ig_playing_flag).setVisibility(View.VISIBLE);
            holder.setVisible(R.id.tv_num, false);
        } else {
            ((TextView) holder.getView(R.id.tv_music_name)).setTextColor(Color.BLACK);
            ((TextView) holder.getView(R.id.tv_music_type)).setTextColor(mContext.getResources().getColor(R.color.color_afafaf));
            holder.getView(R.id.ig_playing_flag).setVisibility(View.GONE);
            holder.setVisible(R.id.tv_num, true);
        }

        holder.setText(R.id.tv_num, holder.getLayoutPosition() + 1 + "");
        holder.setText(R.id.tv_music_name, item.music_name);
        holder.setText(R.id.tv_music_type, TextUtils.isEmpty(item.mc_name) ? mContext.getString(R.string.not_know) : item.mc_name);
        ImageView downloadIcon = holder.getView(R.id.ig_download);
        // The logic is the inverse of the other list adapters: here the icon is shown when no
        // database record exists, and it acts as a button to start the download.
        if (!isDownloadMusic(item.music_id)) {
            downloadIcon.setVisibility(View.VISIBLE);
            downloadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the item bound at this moment. A recycled view gets a
                    // fresh listener on its next bind.
                    activity.download(item);
                }
            });
        } else {
            downloadIcon.setVisibility(View.GONE);
        }
        // The first row has no divider above it.
        if (holder.getLayoutPosition() == 0) {
            holder.setVisible(R.id.item_divider, false);
        } else {
            holder.setVisible(R.id.item_divider, true);
        }
    }

    public interface ShowPopWidow {
        void show(MusicModel musicModel, int position);
    }
}
