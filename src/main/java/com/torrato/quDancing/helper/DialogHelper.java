/*
 * Shows a confirmation dialog before opening a dial intent for a phone number.
 */
package com.torrato.quDancing.helper;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import app.AppManager;

import foundation.util.StringUtil;

import org.droidparts.util.intent.IntentFactory;

/**
 * Description:显示各类提示弹窗
 */

public class DialogHelper
{
    /**
     * Built on whatever activity AppManager reports as current; a null number appears as "null" in
     * the message but is turned into an empty string for the intent.
     */
    public static void showHitTelDialod(final String store_phone) {
        AlertDialog.Builder dialog =
                new AlertDialog.Builder(AppManager.getAppManager().currentActivity())
                        .setTitle("提示").setMessage("确定拨打电话" +store_phone+ "么?")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog , int which) {
                                        Intent intent = IntentFactory.getDialIntent(
                                                StringUtil.isEmpty(store_phone) ? "" : store_phone);
                                        // The activity is looked up again at click time, so the
                                        // intent starts from whichever activity is current then.
                                        AppManager.getAppManager().currentActivity()
                                                .startActivity(intent);
                                    }
                                }).setNegativeButton("取消" , null);
        dialog.create().show();
    }
}
