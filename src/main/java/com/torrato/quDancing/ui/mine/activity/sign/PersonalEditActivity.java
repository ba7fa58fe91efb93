/*
 * Shows a person's details in a set of text fields and fetches the signed list for the id passed
 * in the launch intent. into() stores the id as the "common_id" extra, onPostInject reads it back
 * and starts the request through TeamModel.signed_list, and a failed request shows the server's
 * error message as a toast. The navigation bar gets a warning icon on the right, resized to 35 dp
 * square.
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
import com.torrato.quDancing.model.quwudao.TeamMemberModel;
import com.torrato.quDancing.model.quwudao.TeamModel;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

public class PersonalEditActivity extends BaseActivity {
    TextView name;
    TextView nation;
    TextView code;
    TextView leader;
    TextView grade;
    TextView city;
    TextView custodian;
    TextView relation;
    TextView phone;
    private int common_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle(R.string.person_info);
        setRightImage(R.drawable.ic_warning);
        // The resize is skipped when _navBar or its right image view is absent.
        if (_navBar != null && _navBar.mIvRight != null) {
            ViewGroup.LayoutParams params = _navBar.mIvRight.getLayoutParams();
            // applyDimension turns 35 dp into pixels using the screen density, and the int cast
            // truncates, so at density 2.75 both sides become 96 px (96.25 truncated).
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            _navBar.mIvRight.setLayoutParams(params);
        }
    }

    @Override
    protected View onCreateContentView() {
        return this.inflateContentView(R.layout.activity_personal);
    }

    @Override
    protected void goNext() {
        super.goNext();
        // The base goNext runs first, and only then is AppManager asked to finish the other
        // activities.
        AppManager.finishAllButFirstActivity();
    }

    public static void into(Context context,int id) {
        Intent intent = new Intent(context, PersonalEditActivity.class);
        intent.putExtra("common_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        // The key must match the one written in into(); a launch without the extra leaves
        // common_id at 0, and that 0 is sent to signed_list.
        common_id=getIntent().getIntExtra("common_id",0);
        initData();
    }

    private void initData() {
        new TeamModel().signed_list(common_id,new BaseModel.BaseModelIB<ArrayList<TeamMemberModel>>() {
            @Override
            public void successful(ArrayList<TeamMemberModel> result) {
                if (result.size()>0){

                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // The error text from ResultsModel is shown as is, and no retry follows.
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }
}
