/*
 * Displays a member's profile passed in the launching Intent: avatar, nickname, sex, birthday,
 * constellation, area, intro and, for one verification state, an authentication name. into stores
 * the MemberModel under the key "MemberModel", which onPostInject reads back before initView fills
 * the views. Tapping the avatar opens it in ImagePagerActivity.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.ui.home.utils.ImagePagerActivity;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;

public class PersonalInfoActivity extends BaseActivity {
    ImageView igHead;
    ImageView igAuth;
    RelativeLayout rlHead;
    LinearLayout llAuth;
    TextView tvAuthName;
    TextView tvMale;
    TextView tvBirthday;
    TextView tvConstellation;
    TextView tvArea;
    TextView tvSign;
    TextView tvName;

    /**
     * tvStar and tvBirth are the views initView fills; tvConstellation and tvBirthday are bound
     * but not set here.
     */
    TextView tvStar;
    TextView tvBirth;

    private MemberModel memberModel;

    public static void into(Context context, MemberModel memberModel) {
        context.startActivity(new Intent(context, PersonalInfoActivity.class).putExtra("MemberModel", memberModel));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_personal_info);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        memberModel = (MemberModel) getIntent().getSerializableExtra("MemberModel");
        registerBack();
        initView();
    }

    private void initView() {
        // Without a model, every view keeps its layout content.
        if (memberModel != null) {
            GlideUtil.getInstance().loadCircleImage(mContext, igHead, memberModel.member_avatar, R.mipmap.not_login_avatar, R.mipmap.not_login_avatar);
            tvName.setText(memberModel.member_nick);
            // Only member_sex 1 maps to man; 0 or any other value shows woman.
            tvMale.setText(getResourceString(memberModel.member_sex == 1 ? R.string.man : R.string.woman));
            tvBirth.setText(memberModel.member_birthday);
            tvStar.setText(memberModel.member_constell);
            // A null or empty area blanks the field. If any of the four municipality names occurs
            // anywhere in the text, the first three characters are removed.
            if (TextUtils.isEmpty(memberModel.member_areainfo)) {
                tvArea.setText("");
            } else if (memberModel.member_areainfo.contains(getString(R.string.beijing))
                    || memberModel.member_areainfo.contains(getString(R.string.tianjin))
                    || memberModel.member_areainfo.contains(getString(R.string.chongqing))
                    || memberModel.member_areainfo.contains("上海市上海市")) {
                // Municipalities repeat the city name; drop the leading one
                tvArea.setText(memberModel.member_areainfo.substring(3));
            } else {
                tvArea.setText(memberModel.member_areainfo);
            }
            // An empty or null intro falls back to a placeholder string.
            tvSign.setText(TextUtils.isEmpty(memberModel.member_intro) ? getResourceString(R.string.no_information) : memberModel.member_intro);
            // Only state 2 shows the badge and name. For any other state, their visibility is left
            // as the layout sets it.
            if (memberModel.auth_state == 2) {
                igAuth.setVisibility(View.VISIBLE);
                llAuth.setVisibility(View.VISIBLE);
                tvAuthName.setText(memberModel.auth_name);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
        // Opens the avatar URL at index 0. It runs when ig_head is clicked, as wired in
        // PersonalInfoActivity_ViewBinding.
        ImagePagerActivity.startActivity(mContext, memberModel.member_avatar, 0);
    }
}
