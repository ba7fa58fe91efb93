/*
 * Binds each team entry to its event name, an event time range, and the name held in
 * managers_name.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.TeamModel;
import com.torrato.quDancing.ui.home.utils.DateTransUtils;

import java.util.List;

public class TeamAdapter extends BaseQuickAdapter<TeamModel, BaseViewHolder> {
    private Context context;

    public TeamAdapter(Context context, List<TeamModel> data) {
        super(R.layout.item_team_bmz_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamModel item) {
        helper.setText(R.id.tv_title,item.event_name);
        // The label is the event_time_ text followed by the start and end times, each converted by
        // DateTransUtils.strToPointDates1 and joined by a hyphen.
        helper.setText(R.id.tv_time,context.getString(R.string.event_time_) + DateTransUtils.strToPointDates1(item.game_start_time) + "-" + DateTransUtils.strToPointDates1(item.game_end_time));
        helper.setText(R.id.tv_school,item.managers_name);

    }
}
