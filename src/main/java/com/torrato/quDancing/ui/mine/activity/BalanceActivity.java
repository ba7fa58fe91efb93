/*
 * Shows the member's available balance and links to the top-up, withdrawal and transaction-detail
 * screens. getMemberInfo fetches member info with the current member key and writes
 * available_predeposit into the yue TextView, with thousands separators and two decimals. It runs
 * from onCreate and again from each onResume, so the figure is fetched again after returning from
 * AddMoneyActivity or GetMoneyActivity.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;

import foundation.base.activity.BaseActivity;

import java.text.DecimalFormat;

public class BalanceActivity extends BaseActivity {

    TextView yue;
    MemberModel memberModel;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_balance);
    }


    @Override
    protected void onResume() {
        super.onResume();


        getMemberInfo();
    }

    void getMemberInfo() {
        new MemberModel().member_info(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {


            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object obj) {
                memberModel = (MemberModel) obj;
                // The pattern keeps two decimals and at least one integer digit: 1234.5 becomes
                // "1,234.50" and 0.5 becomes "0.50".
                DecimalFormat df = new DecimalFormat("###,##0.00");
                yue.setText(df.format(memberModel.available_predeposit));
            }

            @Override
            public void failed(ResultsModel error) {
                hideLoading(error.getErrorMsg());
            }
        });
    }

    public static void into(Context cxt) {
        cxt.startActivity(new Intent(cxt, BalanceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.left_money));
        registerBack();
        setRightTitle(getString(R.string.deal_detail));
        _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color));
        getMemberInfo();
    }

    /**
     * Runs for the right-hand title action set in onCreate and opens the transaction detail list.
     */
    @Override
    protected void goNext() {
        DealDetailedActivity.into(mContext);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_money:
                AddMoneyActivity.into(mContext);
                break;
            case R.id.get_money:
                GetMoneyActivity.into(mContext);
                break;
        }
    }
}
