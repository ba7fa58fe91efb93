/*
 * Lists dance types and marks the one currently selected. The owner reports a new choice through
 * noticeSelectedChanged, which stores it and redraws every row.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.DanceTypeModel;

import java.util.List;

/**
 * 舞种类型
 */

public class DanceTypeAdapter extends BaseQuickAdapter<DanceTypeModel, BaseViewHolder> {

    /**
     * Stays null until the first selection, and while null no row shows the mark.
     */
    private DanceTypeModel danceType;

    @SuppressWarnings("deprecation")
    public DanceTypeAdapter(Context context, List<DanceTypeModel> data) {
        super(R.layout.item_dance_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DanceTypeModel item) {

        ImageView iv = helper.getView(R.id.tv_selected);
        // The selection is matched by dance_id, not by object identity, so a separately built copy
        // of the same type still marks its row.
        if (danceType != null && danceType.dance_id == item.dance_id) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_name, item.dance_name);
    }

    public void noticeSelectedChanged(DanceTypeModel danceType) {
        this.danceType = danceType;
        notifyDataSetChanged();
    }
}
