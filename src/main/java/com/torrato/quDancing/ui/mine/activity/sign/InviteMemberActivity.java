/*
 * Shows a team member invitation QR code. After setup, initData asks TeamModel for the code's
 * image URL, and Glide draws it into qrCode, falling back to the bundled QR icon. The navigation
 * bar gets a back action, a title and an enlarged right icon, and goNext hands off to AppManager
 * after the base handling.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.AppManager;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.TeamModel;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.glide.RoundedCornersTransformation;
import foundation.toast.ToastUtil;

/**
 * description：邀请成员二维码界面
 */
public class InviteMemberActivity extends BaseActivity {
    /**
     * Set by InviteMemberActivity_ViewBinding and cleared again by its unbind, so it is only valid
     * between the two.
     */
    ImageView qrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle(R.string.member_manage);
        setRightImage(R.mipmap.music_play_end);
        // The right icon is forced to a 35dp square; applyDimension converts dp to pixels by
        // screen density, e.g. 35dp at density 3.0 becomes 105px, and the int cast truncates any
        // fraction.
        if (_navBar != null && _navBar.mIvRight != null) {
            ViewGroup.LayoutParams ivRightLayoutParams = _navBar.mIvRight.getLayoutParams();
            ivRightLayoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            ivRightLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            _navBar.mIvRight.setLayoutParams(ivRightLayoutParams);
        }
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_invite_member);
    }

    @Override
    protected void goNext() {
        super.goNext();
        AppManager.finishAllButFirstActivity();
    }

    public static void into(Context ctx) {
        Intent intent = new Intent(ctx, InviteMemberActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        initData();
    }

    /**
     * Requests the invite code asynchronously. The success payload is cast to String and used as
     * the image URL, a failure shows the server's error message as a toast, and StartOp does
     * nothing.
     */
    private void initData(){
        TeamModel model = new TeamModel();
        model.team_member_code(new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                String urlPath = (String)data;
                // Placeholder and error image are both R.mipmap.ic_qr_code, so the icon stays
                // visible while loading and when the URL fails to load; CenterCrop is applied
                // before the rounded-corner transformation.
                GlideUtil.getInstance().loadImage(mContext, qrCode, urlPath, R.mipmap.ic_qr_code, R.mipmap.ic_qr_code, new CenterCrop(mContext),
                        new RoundedCornersTransformation(mContext, 0, 0, RoundedCornersTransformation.CornerType.ALL));
            }

            @Override
            public void failed(ResultsModel msg) {
                ToastUtil.showToast(msg.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_share:
                break;
            case R.id.tv_teach:
                break;
        }
    }
}
