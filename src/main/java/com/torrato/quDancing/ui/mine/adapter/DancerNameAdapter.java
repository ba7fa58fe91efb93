/*
 * Lists team members by name, each labelled with a player number equal to its row position plus
 * one. The first row therefore reads player 1, and the numbering follows list order only, so
 * reordering the data renumbers the rows.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.TeamMemberModel;

import java.util.List;

public class DancerNameAdapter extends BaseQuickAdapter<TeamMemberModel, BaseViewHolder> {

    private Context context;

    @SuppressWarnings("deprecation")
    public DancerNameAdapter(Context context, List<TeamMemberModel> data) {
        super(R.layout.item_dancer_name, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeamMemberModel item) {

        helper.setText(R.id.tv_player, context.getString(R.string.player_, helper.getPosition() + 1));
        helper.setText(R.id.tv_name, item.team_member_name);
    }
}
