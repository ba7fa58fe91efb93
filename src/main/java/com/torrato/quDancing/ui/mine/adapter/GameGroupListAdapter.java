/*
 * Shows the name of each group entered in a game, one per row. GameListAdpter uses it for the
 * nested list inside each game row.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.GameListModel;

import java.util.List;

public class GameGroupListAdapter extends BaseQuickAdapter<GameListModel.GroupListBean, BaseViewHolder> {

    private Context context;

    @SuppressWarnings("deprecation")
    public GameGroupListAdapter(Context context, List<GameListModel.GroupListBean> data) {
        super(R.layout.item_group_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GameListModel.GroupListBean item) {
        helper.setText(R.id.group_person, item.group_name);
    }
}
