/*
 * Binds saved bank cards to list rows, showing each card's name and only the tail of its number.
 * Taps on a row's delete button and on its card area go to two callbacks set by the owner through
 * the setters. Each callback receives the row's adapter position, so both must be set before any
 * row is tapped.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.CardModel;

import java.util.List;

public class CardAdapter extends BaseQuickAdapter<CardModel, BaseViewHolder> {


    private ItemClickListener listener;
    private DeleteItemLisnter deleteLisnter;

    public CardAdapter(int layoutResId, List<CardModel> data) {
        super(layoutResId, data);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setDeleteLisnter(DeleteItemLisnter deleteLisnter) {
        this.deleteLisnter = deleteLisnter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, CardModel item) {
        // A number shorter than four characters is shown whole, and null becomes an empty string.
        // Otherwise only the last four are kept, e.g. "6222021234" shows "1234".
        if (TextUtils.isEmpty(item.card_num) || item.card_num.length() < 4) {
            helper.setText(R.id.item_card_code, item.card_num == null ? "" : item.card_num);
        } else {
            helper.setText(R.id.item_card_code, item.card_num.substring(item.card_num.length() - 4));
        }
        helper.setText(R.id.item_card_name, item.card_name);

        helper.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays right after rows above are inserted or removed.
                deleteLisnter.delete(helper.getAdapterPosition());
            }
        });
        helper.setOnClickListener(R.id.bank_card_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(helper.getAdapterPosition());
            }
        });

    }


    public interface ItemClickListener {
        /**
         * 点击item
         *
         * @param position
         */
        void onItemClick(int position);
    }

    public interface DeleteItemLisnter {
        /**
         * 删除卡片
         *
         * @param position
         */
        void delete(int position);
    }

}
