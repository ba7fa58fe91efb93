/*
 * Runs a silent version check. checkUpdate reads the installed versionName, asks MemberModel for
 * the newest version, and on success compares the two with isNewer before building a download
 * dialog on the activity. isNewer and part turn each dotted version into numbers, so the dialog
 * appears only for a strictly newer server version.
 */
package com.torrato.quDancing.system;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.SystemModel;
import com.torrato.quDancing.model.quwudao.MemberModel;

/**
 * Asks UserHelp/mb_version_new for the newest version. When it is newer than the installed
 * versionName, a dialog shows its notes and offers the download link in the browser. Failures stay
 * silent.
 */
public class UpdateManager {

    public static void checkUpdate(final Activity activity) {
        final String current = AppUtils.getVersionName(activity);
        new MemberModel().mb_version_new(current, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object object) {
                final SystemModel model = (SystemModel) object;
                // A finishing activity gets no dialog; equal or older versions also stop here.
                if (model == null || activity.isFinishing() || !isNewer(model.version_num, current)) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle("发现新版本")
                        .setMessage(model.version_content)
                        .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The link opens in whatever app handles ACTION_VIEW for that URL,
                                // normally the browser.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.version_url)));
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }

            @Override
            public void failed(ResultsModel results) {
            }
        });
    }

    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0: "1.10" is
     * newer than "1.9", and "1" equals "1.0.0".
     */
    static boolean isNewer(String latest, String current) {
        if (latest == null || latest.trim().length() == 0) {
            return false;
        }
        String[] a = latest.trim().split("\\.");
        // A null current reads as no parts, so any latest with a nonzero part counts as newer.
        String[] b = current == null ? new String[0] : current.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = part(a, i);
            long y = part(b, i);
            if (x != y) {
                // The first differing part decides: 2.0.1 against 2.0.0 stops at index 2, with 1 >
                // 0.
                return x > y;
            }
        }
        return false;
    }

    private static long part(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        // Non-digits are stripped before parsing: a part like 3-beta reads as 3, and a part with
        // no digits reads as 0.
        String digits = parts[i].replaceAll("[^0-9]", "");
        return digits.length() == 0 ? 0 : Long.parseLong(digits);
    }
}
