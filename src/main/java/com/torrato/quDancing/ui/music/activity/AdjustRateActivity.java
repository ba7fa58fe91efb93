/*
 * Lets the user pick a playback rate by dragging on a RateView, and hands the chosen rate back to
 * the caller. into starts the screen for a result and passes the current rate as a string extra,
 * which onCreate uses to seed both the view and the label. Each rate change updates the label,
 * stores the value in newRate and broadcasts it as a MUSIC_SPEED intent. The screen finishes
 * through goBack when a drag ends, when the review view is clicked, or on back. goBack puts
 * newRate in the result and picks the result code by comparing newRate with oldRate.
 */
package com.torrato.quDancing.ui.music.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.music.view.RateView;

import foundation.base.activity.BaseActivity;

import java.text.DecimalFormat;

public class AdjustRateActivity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult by into; goBack also returns it as the result
     * code when the rate is unchanged.
     */
    private static final int MUSIC_PERCENT_REQUESTCODE = 999;
    /**
     * Result code goBack returns when newRate differs from oldRate.
     */
    private static final int MUSIC_PERCENT = 666;
    TextView numPercent;
    RateView viewRd;
    TextView review;
    RelativeLayout llRate;
    /**
     * Rate received from the caller; it stays 0 when no "rate" extra is given, so any later rate
     * counts as a change.
     */
    private float oldRate = 0;
    private float newRate = 0.0f;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_adjust);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle("");
        // The extra must parse as a float, or Float.valueOf throws NumberFormatException and
        // onCreate fails.
        String rate = getIntent().getStringExtra("rate");
        if (rate != null) {
            //设置当前百分比
            oldRate = Float.valueOf(rate);
            newRate = oldRate;
            viewRd.setStartRate(Float.valueOf(rate));
            numPercent.setText(rate);
        }
        //监听百分比变化，和移动结束时间
        viewRd.addRateChangeListener(new RateView.RateChangeListener() {
            @Override
            public void currentRate(float rateValue) {
                // The label always shows two decimals, for example 0.5f becomes "0.50".
                numPercent.setText(new DecimalFormat("0.00").format(rateValue));
                newRate = rateValue;
                Intent intent = new Intent("MUSIC_SPEED");
                intent.putExtra("MUSIC_SPEED", rateValue);
                // Any receiver registered for the MUSIC_SPEED action gets every intermediate rate
                // while the drag is still in progress.
                sendBroadcast(intent);
            }

            @Override
            public void adjustComplete() {
                // Ending a drag closes the screen at once and returns the last rate reported
                // through currentRate.
                goBack();
            }
        });
        llRate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the container is forwarded to the RateView. Returning true
                // consumes the DOWN event, so the later MOVE and UP events keep arriving here.
                viewRd.setEvent(event);
                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public static void into(Activity activity, String rate) {
        Intent intent = new Intent(activity, AdjustRateActivity.class);
        intent.putExtra("rate", rate);
        activity.startActivityForResult(intent, MUSIC_PERCENT_REQUESTCODE);
    }

    public void onViewClicked() {
        viewRd.reset();
        // Resetting forces the result to 1; if the caller passed 1, goBack still reports it as
        // unchanged.
        newRate = Float.valueOf(1);
        goBack();
    }

    @Override
    protected void goBack() {
        Intent intent = new Intent();

        Log.v("TAg", "rate===" + newRate + "," + (oldRate != newRate));
        intent.putExtra("rate", newRate);
        // Exact float comparison: old 1.0 and new 1.0 give MUSIC_PERCENT_REQUESTCODE (999), while
        // new 1.25 gives MUSIC_PERCENT (666).
        if (oldRate != newRate) {
            setResult(MUSIC_PERCENT, intent);
        } else {
            setResult(MUSIC_PERCENT_REQUESTCODE, intent);
        }
        finish();
    }
}
