/*
 * Binds each group in a payment list to its name and price, and hides the divider on the last row.
 * The row count is fixed when the adapter is built.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.SignedGroupModel;

import java.util.List;

public class SignedGroupPayAdapter extends BaseQuickAdapter<SignedGroupModel, BaseViewHolder> {
    int size = 0;

    public SignedGroupPayAdapter(List<SignedGroupModel> data) {
        super(R.layout.item_signed_group_pay, data);
        // Captured once in the constructor, so the list must already hold all of its groups by
        // then.
        size = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, SignedGroupModel item) {

        ImageView igCheck = helper.getView(R.id.ig_check);
        igCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        helper.setText(R.id.tv_name, item.group_name);
        helper.setText(R.id.tv_sum, item.group_price);
        //最后一项隐藏横线
        if (size == (helper.getPosition() + 1)) {
            // setVisible false leaves the divider INVISIBLE, so it still takes up space.
            helper.setVisible(R.id.line, false);
        }
    }
}
