/*
 * Lists cards to choose from, labelling each with its name and the last four number characters in
 * parentheses. A check mark shows only on the card whose full number equals the code given to the
 * constructor.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.CardModel;

import foundation.util.StringUtil;

import java.util.List;

public class CardCashAdapter extends BaseQuickAdapter<CardModel, BaseViewHolder> {
    String cardCode;

    public CardCashAdapter(Context mContext, int layoutResId, List<CardModel> data, String cardCode) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.cardCode = cardCode;
    }

    @Override
    protected void convert(final BaseViewHolder helper, CardModel item) {
        // This needs more than four characters: name "Card" with number "6222021234" gives
        // "Card(1234)". A number of four or fewer characters, or an empty one, shows "0000"
        // instead.
        if (!StringUtil.isEmpty(item.card_num) && item.card_num.length() > 4) {
            String substring = item.card_num.substring(item.card_num.length() - 4);
            helper.setText(R.id.card_name_code, item.card_name + "(" + substring + ")");
        } else {
            helper.setText(R.id.card_name_code, "0000");
        }

        ImageView imageView = (ImageView) helper.getConvertView().findViewById(R.id.choose_card);
        // The match is on the whole number, not the shown tail, so two cards with the same last
        // four are not both marked.
        if (cardCode.equals(item.card_num)) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
