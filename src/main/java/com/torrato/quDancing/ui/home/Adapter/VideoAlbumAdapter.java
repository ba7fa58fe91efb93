/*
 * Shows each video of an album as a row that holds only its trace_title, using the
 * video_album_item_adapter layout.
 */
package com.torrato.quDancing.ui.home.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;

import java.util.List;

public class VideoAlbumAdapter extends BaseQuickAdapter<SnsTracelogModel,BaseViewHolder> {

    public VideoAlbumAdapter( List<SnsTracelogModel> data) {
        super(R.layout.video_album_item_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SnsTracelogModel item) {
        // Title is the only field bound, so any other view in the row layout keeps whatever it
        // showed before.
        helper.setText(R.id.tv_video_title,item.trace_title);
    }
}
