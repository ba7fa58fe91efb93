/*
 * Shows sign-up groups with their code, Chinese and English names, dance type, style, gender and
 * an age range built from two bounds. It also lists the members already signed up, with their
 * label and divider, when there are any.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.DanceTypeModel;
import com.torrato.quDancing.model.quwudao.GroupModel;

import java.util.List;

/**
 * 报名小组
 */

public class GroupAdapter extends BaseQuickAdapter<GroupModel, BaseViewHolder> {

    private Context context;
    private DanceTypeModel danceType;

    @SuppressWarnings("deprecation")
    public GroupAdapter(Context context, List<GroupModel> data) {
        super(R.layout.item_group, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GroupModel item) {
        helper.setText(R.id.tv_sort, item.group_coding);
        helper.setText(R.id.tv_title, item.group_name);
        helper.setText(R.id.tv_title_en, item.group_english_name);
        helper.setText(R.id.tv_type, item.group_dance_type);
        helper.setText(R.id.tv_style, item.group_genre_con);
        helper.setText(R.id.tv_gender, item.group_sex_con);
        // Ages are strings where "0" means no bound. Both "0" gives the no-limit text. Small "0"
        // and big "12" gives "0-12" plus the years-old text. Small "6" and big "0" gives "6" plus
        // the over text. "6" and "12" gives "6-12" plus years-old. A null small age throws here.
        if (item.group_small_age.equals("0")) {
            if (item.group_big_age.equals("0")) {
                helper.setText(R.id.tv_age, context.getString(R.string.no_limit));
            } else {
                helper.setText(R.id.tv_age, "0-" + item.group_big_age + context.getString(R.string.years_old));
            }
        } else {
            if (item.group_big_age.equals("0")) {
                helper.setText(R.id.tv_age, item.group_small_age + context.getString(R.string.years_over));
            } else {
                helper.setText(R.id.tv_age, item.group_small_age + "-" + item.group_big_age + context.getString(R.string.years_old));
            }
        }
        // The signed label, names and divider are shown or hidden together, both ways, because
        // holders are recycled between groups.
        if (!TextUtils.isEmpty(item.member_names)) {
            helper.setText(R.id.tv_signed_name, item.member_names);
            helper.setGone(R.id.tv_signed, true);
            helper.setGone(R.id.tv_signed_name, true);
            helper.setGone(R.id.line3, true);
        } else {
            helper.setGone(R.id.tv_signed, false);
            helper.setGone(R.id.tv_signed_name, false);
            helper.setGone(R.id.line3, false);
        }
    }
}
