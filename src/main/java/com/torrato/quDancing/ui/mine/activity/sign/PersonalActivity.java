/*
 * Shows one person's details in nine text fields and asks TeamModel for the signed list of the
 * record named by common_id. into passes common_id as an Intent extra, and onPostInject reads it
 * before loading. A load failure shows the server error as a toast. The nav bar carries a back
 * action, the title and a 35dp warning icon, and goNext hands off to AppManager.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.AppManager;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.TeamModel;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

/**
 * description：个人信息界面
 */
public class PersonalActivity extends BaseActivity {

    TextView name;
    TextView nation;
    TextView code;
    TextView leader;
    TextView grade;
    TextView city;
    TextView custodian;
    TextView relation;
    TextView phone;
    /**
     * Defaults to 0, both here and when the Intent lacks the "common_id" extra, so a launch that
     * bypasses into requests with id 0.
     */
    private int common_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle(R.string.person_info);
        setRightImage(R.drawable.ic_warning);
        if (_navBar != null && _navBar.mIvRight != null) {
            ViewGroup.LayoutParams ivRightLayoutParams = _navBar.mIvRight.getLayoutParams();
            // Converts 35dp to pixels by density, e.g. 35dp at density 1.5 is 52.5, truncated to
            // 52px by the cast.
            ivRightLayoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            ivRightLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            _navBar.mIvRight.setLayoutParams(ivRightLayoutParams);
        }
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_personal);
    }

    @Override
    protected void goNext() {
        super.goNext();
        AppManager.finishAllButFirstActivity();
    }

    public static void into(Context ctx, int common_id) {
        Intent intent = new Intent(ctx, PersonalActivity.class);
        intent.putExtra("common_id", common_id);
        ctx.startActivity(intent);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        common_id = getIntent().getIntExtra("common_id", 0);
        initData();
    }

    private void initData() {
        TeamModel model = new TeamModel();
        // The request runs asynchronously; the callback expects the success payload to be an
        // ArrayList and casts it unchecked.
        model.signed_list(common_id, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                ((ArrayList) data).size();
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
            case R.id.tv_edit:
                break;
        }
    }
}
