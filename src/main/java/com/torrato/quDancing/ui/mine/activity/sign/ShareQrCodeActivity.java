/*
 * Sets up a screen with the member-manage title and a 35 dp right-hand icon, then requests order
 * info through TeamModel.team_order_info with a fixed argument of 1. onPostInject runs initView
 * before initData. A failed request shows the server's error message as a toast. into() needs no
 * extras to launch the screen.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.AppManager;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.TeamModel;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

public class ShareQrCodeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle(R.string.member_manage);
        setRightImage(R.mipmap.music_play_end);
        if (_navBar != null && _navBar.mIvRight != null) {
            ViewGroup.LayoutParams params = _navBar.mIvRight.getLayoutParams();
            // At density 2.0, for example, 35 dp gives 70 px, and the int cast drops any fraction.
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            _navBar.mIvRight.setLayoutParams(params);
        }
    }

    @Override
    protected View onCreateContentView() {
        return this.inflateContentView(R.layout.activity_share_qr_code);
    }

    @Override
    protected void goNext() {
        super.goNext();
        // The base goNext always completes before AppManager is called.
        AppManager.finishAllButFirstActivity();
    }

    public static void into(Context context) {
        Intent intent = new Intent(context, ShareQrCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        initView();
        initData();
    }

    private void initData() {
        // The callback is a raw BaseModelIB, so successful receives an untyped Object rather than
        // a model class.
        new TeamModel().team_order_info(1, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {

            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    private void initView() {

    }

    public void onViewClicked(View view) {
    }
}
