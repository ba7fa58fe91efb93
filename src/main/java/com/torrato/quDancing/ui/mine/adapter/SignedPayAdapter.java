package com.torrato.quDancing.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.SignedGroupModel;
import com.torrato.quDancing.model.quwudao.TeamMemberModel;
import com.torrato.quDancing.ui.mine.activity.sign.GroupDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Member rows for payment, each with its total amount and a nested list of that member's groups.
 */
public class SignedPayAdapter extends BaseQuickAdapter<TeamMemberModel, BaseViewHolder> {
    private TeamMemberModel teamMemberModel;
    private ArrayList<SignedGroupModel> groupModels = new ArrayList<>();
    private SignedGroupPayAdapter signedGroupPayAdapter;

    private Context context;

    public SignedPayAdapter(Context context, List<TeamMemberModel> data) {
        super(R.layout.item_signed_pay, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamMemberModel item) {
        helper.setText(R.id.tv_name, item.team_member_name);
        helper.setText(R.id.tv_sum, String.valueOf(item.zong_amount));
        RecyclerView rvGroup = helper.getView(R.id.rv_group);
        ImageView igCheck = helper.getView(R.id.ig_check);
        ImageView ivDown = helper.getView(R.id.iv_down);
        // The down arrow gets its own click listener, so taps on it do not reach the row's item
        // click.
        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The child adapter reads groupModels' size in its constructor, so its last-row count is
        // taken before this row's groups are added below.
        signedGroupPayAdapter = new SignedGroupPayAdapter(groupModels);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGroup.setLayoutManager(manager);
        rvGroup.setAdapter(signedGroupPayAdapter);
        signedGroupPayAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes groupModels to get the group id and order id for
                // the detail screen.
                GroupDetailActivity.into(context, groupModels.get(position).group_id, groupModels.get(position).order_commonid);
            }
        });
        // groupModels is one field shared by every row. Each bind appends to it and never clears
        // it.
        groupModels.addAll(item.group_list);
        signedGroupPayAdapter.notifyDataSetChanged();

    }
}
