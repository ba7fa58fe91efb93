/*
 * Offers two entries for a team's competition: one opens the team's own schedule page and the
 * other the event's schedule page, both in TbsWebViewActivity. The TeamModel arrives through the
 * Intent as a Serializable extra set by into and is read in onPostInject. When the needed URL is
 * missing, a prompt dialog is shown instead.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.TeamModel;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;

import foundation.base.activity.BaseActivity;

/**
 * description：我的赛事界面
 */
public class MyEventActivity extends BaseActivity {
    /**
     * Read from the "teamModel" extra; onViewClicked dereferences it without a null check, so the
     * activity must be started through into with a non-null model.
     */
    private TeamModel teamModel;
    /**
     * Dialogs are built on first need and reused on later clicks; exitDialog serves the schedule
     * entry and exitDialog2 the event process entry, both showing the same no_event_process
     * message.
     */
    public AlertDialog exitDialog;
    public AlertDialog exitDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle(R.string.my_event);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_my_event);
    }

    public static void into(Context ctx, TeamModel teamModel) {
        Intent intent = new Intent(ctx, MyEventActivity.class);
        intent.putExtra("teamModel", teamModel);
        ctx.startActivity(intent);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        teamModel = (TeamModel) getIntent().getSerializableExtra("teamModel");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_event:
                // Only null counts as missing here; an empty my_schedule string is still handed to
                // the web view.
                if (teamModel.my_schedule == null) {
                    if (exitDialog == null) {
                        exitDialog = new AlertDialog.Builder(MyEventActivity.this).setTitle(getString(R.string.prompt)).setMessage(getString(R.string.no_event_process))
                                .setPositiveButton(getString(R.string.determine),new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick (DialogInterface dialog,int which){
                                        dialog.dismiss();
                                    }
                                }).create();
                    }
                    exitDialog.show();
                } else {
                    TbsWebViewActivity.loadUrl(MyEventActivity.this, teamModel.my_schedule, "");

                }
                break;
            case R.id.rl_process:
                // Both event_info and its event_schedule are checked, so a model with no event
                // info falls into the dialog branch rather than throwing.
                if (teamModel.event_info == null || teamModel.event_info.event_schedule == null) {
                    if (exitDialog2 == null) {
                        exitDialog2 = new AlertDialog.Builder(MyEventActivity.this).setTitle(getString(R.string.prompt)).setMessage(getString(R.string.no_event_process))
                                .setPositiveButton(getString(R.string.determine),new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick (DialogInterface dialog,int which){
                                        dialog.dismiss();
                                    }
                                }).create();
                    }
                    exitDialog2.show();
                } else {
                    TbsWebViewActivity.loadUrl(MyEventActivity.this, teamModel.event_info.event_schedule, "");

                }
                break;
        }
    }
}
