/*
 * Lists music search results as rows numbered from 1, showing music_name and mc_name. The share
 * icon and the playing and played markers are always hidden.
 */
package com.torrato.quDancing.ui.home.Adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.MusicModel;

import java.util.List;

public class SearchMusicAdapter extends BaseQuickAdapter<MusicModel, BaseViewHolder> {
    public SearchMusicAdapter( int layoutResId, List<MusicModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicModel item) {
        // INVISIBLE hides the divider on the top row but keeps its space in the layout, unlike
        // GONE.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.item_divider).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.item_divider).setVisibility(View.VISIBLE);
        }
        // The number is the adapter position plus one, so position 0 shows "1".
        helper.setText(R.id.tv_num, String.valueOf(helper.getAdapterPosition() + 1));

        helper.getView(R.id.ig_share).setVisibility(View.GONE);

        helper.getView(R.id.ig_playing_flag).setVisibility(View.GONE);
        helper.setText(R.id.tv_music_name, item.music_name);
        helper.setText(R.id.tv_music_type, item.mc_name);
        ImageView ig_played_flag = helper.getView(R.id.ig_played_flag);
        ig_played_flag.setVisibility(View.GONE);
    }
}
