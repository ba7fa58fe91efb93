/*
 * Binds each signed-up group to its dance type title, and hides the divider on the last row.
 */
package com.torrato.quDancing.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.SignedGroupModel;

import java.util.List;

public class SignedGroupAdapter extends BaseQuickAdapter<SignedGroupModel, BaseViewHolder> {
    int size=0;
    public SignedGroupAdapter(List<SignedGroupModel> data) {
        super(R.layout.item_signed_group, data);
        // The count is read once, here. Items added to or removed from the list later do not
        // change which row counts as last.
        size=data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, SignedGroupModel item) {
        helper.setText(R.id.tv_title,item.team_dance_type);
        //最后一项隐藏横线
        if (size == (helper.getPosition() + 1)) {
            helper.setVisible(R.id.line,false);
        }
    }
}
