/*
 * Loads one event's details by the id from the intent and fills the screen with them. onPostInject
 * binds the views and sends EnrollModel.enroll_details only when the id extra is present. The
 * answer is a list, and its first item goes to setData, which fills every text, loads the cover
 * and decides whether the sign-up button shows.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.EnrollModel;
import com.torrato.quDancing.ui.home.utils.DateTransUtils;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

/**
 * 赛事详情: the event whose id comes in the int extra "treave_id" (EnrollActivity puts it). Shows
 * the cover, game and sign-up dates, place, organiser, phone, fee and introduction; 立即报名 opens
 * the event's sign-up page when it has one.
 */
public class EnrollsActivity extends BaseActivity {

    ImageView ivEnrollImg;
    TextView tvEnrollName;
    TextView tvEnrollTime;
    TextView tvEnrollSignTime;
    TextView tvEnrollAddress;
    TextView tvEnrollUnit;
    TextView tvEnrollMobile;
    TextView tvEnrollFee;
    TextView tvEnrollContent;
    TextView tvEnrollSign;
    /**
     * Set by setData; the sign-up click reads web_url from it.
     */
    private EnrollModel enrollModel;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_enrolls);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle(R.string.event_detail);
        ivEnrollImg = (ImageView) findViewById(R.id.iv_enroll_img);
        tvEnrollName = (TextView) findViewById(R.id.tv_enroll_name);
        tvEnrollTime = (TextView) findViewById(R.id.tv_enroll_time);
        tvEnrollSignTime = (TextView) findViewById(R.id.tv_enroll_sign_time);
        tvEnrollAddress = (TextView) findViewById(R.id.tv_enroll_address);
        tvEnrollUnit = (TextView) findViewById(R.id.tv_enroll_unit);
        tvEnrollMobile = (TextView) findViewById(R.id.tv_enroll_mobile);
        tvEnrollFee = (TextView) findViewById(R.id.tv_enroll_fee);
        tvEnrollContent = (TextView) findViewById(R.id.tv_enroll_content);
        tvEnrollSign = (TextView) findViewById(R.id.tv_enroll_sign);
        // Hidden until setData shows it, so it cannot be tapped before enrollModel exists.
        tvEnrollSign.setVisibility(View.GONE);
        tvEnrollSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TbsWebViewActivity.loadUrl(EnrollsActivity.this, enrollModel.web_url);
            }
        });
        // -1 stands for a missing extra; EnrolldetailsActivity puts the event's event_id under
        // this key.
        int treaveId = getIntent().getIntExtra("treave_id", -1);
        if (treaveId == -1) {
            ToastUtil.showShortToast("数据有误，请重试");
            // Without an id no request is sent and the views keep their layout contents.
            return;
        }
        getData(treaveId);
    }

    private void getData(int treaveId) {
        new EnrollModel().enroll_details(treaveId, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                // Shows the loading state that both successful and failed end.
                showLoading();
            }

            @Override
            public void successful(Object data) {
                hideLoading();
                // The detail comes as a list; its first entry is the event.
                ArrayList<EnrollModel> list = (ArrayList<EnrollModel>) data;
                if (list == null || list.isEmpty()) {
                    ToastUtil.showShortToast("赛事不存在");
                    return;
                }
                setData(list.get(0));
            }

            @Override
            public void failed(ResultsModel result) {
                // Ends the loading state with the error text; the views keep their layout
                // contents.
                hideLoading(result.getErrorMsg());
            }
        });
    }

    private void setData(EnrollModel model) {
        enrollModel = model;
        GlideUtil.getInstance().loadImage(mContext, ivEnrollImg, model.event_image, R.mipmap.placeholder_hor, R.mipmap.placeholder_hor);
        tvEnrollName.setText(model.event_name);
        // Both ends go through date, so the line reads "比赛时间：", the start date, a dash, then the
        // end date.
        tvEnrollTime.setText("比赛时间：" + date(model.game_start_time) + "-" + date(model.game_end_time));
        tvEnrollSignTime.setText("报名时间：" + date(model.enroll_start_time) + "-" + date(model.enroll_end_time));
        tvEnrollAddress.setText("比赛地点：" + model.event_area_info + " " + model.event_address);
        tvEnrollUnit.setText("主办单位：" + model.event_host_unit);
        tvEnrollMobile.setText("联系电话：" + model.event_mobile);
        // A null event_amount shows as 0.0, so the fee line never prints "null".
        tvEnrollFee.setText("报名费：¥" + (model.event_amount == null ? 0.0 : model.event_amount));
        tvEnrollContent.setText(model.event_content);
        tvEnrollSign.setVisibility(TextUtils.isEmpty(model.web_url) ? View.GONE : View.VISIBLE);
    }

    /**
     * Seconds since 1970 as "yyyy.MM.dd".
     */
    private static String date(int seconds) {
        // The seconds value is passed as its decimal text, e.g. 1500000000 becomes "1500000000".
        return DateTransUtils.strToPointDates1(String.valueOf(seconds));
    }
}
