/*
 * Binds a team's player list. Each row gets a numbered player label, the member name, and a delete
 * icon whose clicks go to the adapter's child-click callback. notifyData records whether the list
 * is the user's own team and how many rows there are, then redraws all rows. convert uses those
 * values to hide delete on the first row and to turn the last row into an add-player prompt.
 * Because convert changes icons, colours and visibility, it first restores each view to its
 * first-bind look, which it keeps in view tags.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.TeamMemberModel;

import java.util.List;

public class PlayerAdapter extends BaseQuickAdapter<TeamMemberModel, BaseViewHolder> {

    private Context context;
    /**
     * Row count set by notifyData. Until then it is 0, so no row matches the last-row checks.
     */
    private int size = 0;
    private boolean self;

    public PlayerAdapter(Context context, List<TeamMemberModel> data) {
        super(R.layout.item_player, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamMemberModel item) {
        helper.addOnClickListener(R.id.ig_delete);

        ImageView igNotice = helper.getView(R.id.ig_notice);
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView igDelete = helper.getView(R.id.ig_delete);
        View line = helper.getView(R.id.line);
        // Keep the inflated look of this row so a reused row can be put back before it is bound.
        if (helper.itemView.getTag(R.id.ig_delete) == null) {
            helper.itemView.setTag(R.id.ig_delete, Boolean.TRUE);
            igDelete.setTag(R.id.ig_delete, igDelete.getDrawable());
            // Separate tag keys on the same view keep the saved drawable and the saved visibility
            // from overwriting each other.
            igDelete.setTag(R.id.tv_player, igDelete.getVisibility());
            tvName.setTag(R.id.tv_name, tvName.getTextColors());
            igNotice.setTag(R.id.ig_notice, igNotice.getVisibility());
            line.setTag(R.id.line, line.getVisibility());
        }
        igDelete.setImageDrawable((Drawable) igDelete.getTag(R.id.ig_delete));
        igDelete.setVisibility((Integer) igDelete.getTag(R.id.tv_player));
        tvName.setTextColor((ColorStateList) tvName.getTag(R.id.tv_name));
        igNotice.setVisibility((Integer) igNotice.getTag(R.id.ig_notice));
        line.setVisibility((Integer) line.getTag(R.id.line));
        // Positions count from 0, so the row at position 0 is labelled with 1.
        helper.setText(R.id.tv_player, context.getString(R.string.player_, helper.getPosition() + 1));
        helper.setText(R.id.tv_name, item.team_member_name);
        //当为自己创建战队时候，第一个选手为自己不能删除
        if (helper.getPosition() == 0 && self) {
            igDelete.setVisibility(View.GONE);
        }

        //设置最后一个选手为添加选手
        if (item.is_shortage == 0 && size == (helper.getPosition() + 1)) {
            helper.setText(R.id.tv_player, context.getString(R.string.player));
            igNotice.setVisibility(View.VISIBLE);
            tvName.setText(context.getString(R.string.please_add));
            tvName.setTextColor(context.getResources().getColor(R.color.primary_color));
            igDelete.setImageResource(R.drawable.ic_more);
        }
        // The divider is hidden on the last row whether or not is_shortage is 0. For example, with
        // size 4 that is position 3.
        if (size == (helper.getPosition() + 1)) {
            line.setVisibility(View.GONE);
        }
    }

    public void notifyData(boolean limit, boolean self, int size) {
        this.self = self;
        this.size = size;
        notifyDataSetChanged();
    }
}
