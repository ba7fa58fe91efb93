/*
 * Shows one transaction log entry passed in under the "pd" extra: its amount, type, time and
 * number. The entry comes either from DealDetailedActivity's item click or from into(), and
 * initData fills the four bound text views once during onCreate.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.PdLogModel;

import foundation.base.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailActivity extends BaseActivity {

    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.lsh)
    TextView lsh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.bill_detail));
        registerBack();
        initData();
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_detail);
    }

    public static void into(Context context, PdLogModel pdLogModel){
        Intent intent = new Intent(context,DetailActivity.class);
        intent.putExtra("pd", pdLogModel);
        context.startActivity(intent);
    }

    private void initData() {
        // Expects the "pd" extra as put by DealDetailedActivity and into().
        PdLogModel pdLogModel = (PdLogModel) getIntent().getSerializableExtra("pd");
        // A null amount is shown as 0.00 through the same money format string.
        if(pdLogModel.lg_av_amount!=null){
            money.setText(getString(R.string.money,pdLogModel.lg_av_amount));
        }else {
            money.setText(getString(R.string.money,0.00f));
        }
        name.setText(pdLogModel.lg_type);
        // Formats with the device's default locale and time zone.
        SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd HH:mm");
        // lg_add_time is taken as seconds and multiplied by 1000L into milliseconds in long
        // arithmetic, so 60 becomes 60000.
        time.setText(sdf.format(new Date(pdLogModel.lg_add_time*1000L)));
        lsh.setText(String.valueOf(pdLogModel.lg_number));
    }
}
