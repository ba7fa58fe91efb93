/*
 * Binds each team member's payment row: the name, the total amount, and a nested vertical list of
 * that member's groups shown through SignedGroupPayAdapter. Each bind builds a new child adapter
 * and layout manager for the row's inner RecyclerView. Clicking a child row opens
 * GroupDetailActivity with that group's id and order id.
 */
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

public class SignedPayAdapter extends BaseQuickAdapter<TeamMemberModel, BaseViewHolder> {
    private TeamMemberModel teamMemberModel;
    private ArrayList<SignedGroupModel> groupModels = new ArrayList<>();
    /**
     * Overwritten on every bind, so this points to the child adapter of whichever row was bound
     * last.
     */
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
        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The child adapter reads the list's size in its constructor, so this row's groups are
        // put in its own list before the adapter is built.
        final ArrayList<SignedGroupModel> rowGroups = new ArrayList<>(item.group_list);
        // A null group_list makes the copy throw NullPointerException. An empty list gives an
        // empty inner list with no divider to hide.
        signedGroupPayAdapter = new SignedGroupPayAdapter(rowGroups);
        // A new manager is built on each bind because a LayoutManager can belong to only one
        // RecyclerView at a time.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGroup.setLayoutManager(manager);
        rvGroup.setAdapter(signedGroupPayAdapter);
        signedGroupPayAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes this row's groups to get the group id and order id
                // for the detail screen.
                GroupDetailActivity.into(context, rowGroups.get(position).group_id, rowGroups.get(position).order_commonid);
            }
        });
        // Asks the inner list to draw again from rowGroups after the adapter and listener are in
        // place.
        signedGroupPayAdapter.notifyDataSetChanged();

    }
}
