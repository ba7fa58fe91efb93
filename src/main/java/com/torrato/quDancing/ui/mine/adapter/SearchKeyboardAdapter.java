/*
 * Binds each group row to its group coding and group name. noticeSelectedChanged stores the given
 * key string and then redraws every row.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.GroupModel;

import java.util.List;

public class SearchKeyboardAdapter extends BaseQuickAdapter<GroupModel, BaseViewHolder> {
private String keyWords;

    public SearchKeyboardAdapter(Context context, List<GroupModel> data) {
        super(R.layout.item_search_keybord, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GroupModel item) {

        helper.setText(R.id.tv_sort,item.group_coding);
        helper.setText(R.id.tv_name,item.group_name);

    }

    public void noticeSelectedChanged(String key) {
        this.keyWords=key;
        notifyDataSetChanged();
    }
}
