/*
 * Lists team members with a player number taken from the row's position and the member's name.
 * getPosition is zero-based, so the first row reads as player 1, the second as player 2. The
 * numbers follow row order, not any field of the member.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.TeamMemberModel;

import java.util.List;

public class DancerAdapter extends BaseQuickAdapter<TeamMemberModel, BaseViewHolder> {

    private Context context;

    @SuppressWarnings("deprecation")
    public DancerAdapter(Context context, List<TeamMemberModel> data) {
        super(R.layout.item_dancer, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeamMemberModel item) {

        helper.setText(R.id.tv_player, context.getString(R.string.player_, helper.getPosition() + 1));
        helper.setText(R.id.tv_name, item.team_member_name);
    }
}
