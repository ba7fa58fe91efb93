/*
 * Shows the dancer-choosing screen. onCreate sets the back action, title and a 35dp right-hand
 * icon. onPostInject then sends one team_order_info request; a failure is toasted and a success
 * payload is ignored. ChooseDancerActivity_ViewBinding fills the view fields and routes clicks to
 * onViewClicked, which either opens InviteMemberActivity or opens and shuts the gender panel, with
 * showGender recording its state.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.AppManager;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.TeamModel;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

public class ChooseDancerActivity extends BaseActivity {

    /**
     * Assigned by ChooseDancerActivity_ViewBinding when binding and set back to null by its
     * unbind.
     */
    RelativeLayout rlGender;
    ImageView ivDown;
    ImageView selected1;
    ImageView selected2;
    ImageView selected3;
    /**
     * True only while rlGender is visible; it starts false to match a collapsed panel, so the
     * first tap on the title row expands it.
     */
    private boolean showGender = false;
    private int gender = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle(R.string.choose_dancer);
        setRightImage(R.mipmap.music_play_end);
        if (null != _navBar && null != _navBar.mIvRight) {
            ViewGroup.LayoutParams layoutParams = _navBar.mIvRight.getLayoutParams();
            // Converts 35dp to pixels for the current screen, e.g. a density of 2.0 gives 70px,
            // with any fraction dropped by the int cast; the null check skips resizing when the
            // nav bar or its right icon isn't present.
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            _navBar.mIvRight.setLayoutParams(layoutParams);
        }
    }


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_choose_dancer);
    }

    @Override
    protected void goNext() {
        // Runs the base behaviour first, then asks AppManager to finish all but the first
        // activity.
        super.goNext();
        AppManager.finishAllButFirstActivity();
    }

    public static void into(Context mContext) {
        // Starts the screen with no extras, so nothing about the team is passed in.
        Intent intent = new Intent(mContext, ChooseDancerActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();

        // initView runs before the request so any view setup is done before a callback can arrive.
        initView();
        initData();
    }

    private void initData() {

        // Requests team order info with the fixed argument 1; only a failure gives visible
        // feedback, a toast of the server error message.
        new TeamModel().team_order_info(1, new BaseModel.BaseModelIB() {

            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }


    /**
     * Reached through the debouncing listeners set up by the binding class, with the tapped view's
     * id choosing the case.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ig_member:
                InviteMemberActivity.into(this);
                break;
            case R.id.rv_title:
                // Each branch swaps the arrow icon, flips showGender and sets the panel visibility
                // together, so the flag and what is on screen stay in step.
                if (showGender) {
                    ivDown.setImageDrawable(getDrawable(R.drawable.triangle_down));
                    showGender = !showGender;
                    rlGender.setVisibility(View.GONE);
                } else {
                    ivDown.setImageDrawable(getDrawable(R.drawable.triangle_up));
                    showGender = !showGender;
                    rlGender.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void initView() {

    }
}
