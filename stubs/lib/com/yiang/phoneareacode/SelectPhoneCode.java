/* Stand-in for phoneareacode's SelectPhoneCode (com.yiang.phoneareacode, not served here): opens
   AreaCodeActivity, which answers with RESULT_CODE and the chosen AreaCodeModel under "AreaCodeModel". */
package com.yiang.phoneareacode;

import android.app.Activity;
import android.content.Intent;

public class SelectPhoneCode {

    /** The result code the chooser finishes with once a code is picked (also used as request code). */
    public static final int RESULT_CODE = 4368;

    private final Activity activity;
    private final Intent intent;

    private SelectPhoneCode(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, AreaCodeActivity.class);
    }

    public static SelectPhoneCode with(Activity activity) {
        return new SelectPhoneCode(activity);
    }

    public SelectPhoneCode setTitle(String title) {
        intent.putExtra(AreaCodeActivity.EXTRA_TITLE, title);
        return this;
    }

    /** Colour of the letter rows, as "#rrggbb". */
    public SelectPhoneCode setStickHeaderColor(String color) {
        intent.putExtra(AreaCodeActivity.EXTRA_HEADER_COLOR, color);
        return this;
    }

    public SelectPhoneCode setTitleBgColor(String color) {
        intent.putExtra(AreaCodeActivity.EXTRA_TITLE_BG_COLOR, color);
        return this;
    }

    public SelectPhoneCode setTitleTextColor(String color) {
        intent.putExtra(AreaCodeActivity.EXTRA_TITLE_TEXT_COLOR, color);
        return this;
    }

    /** true lists the English names, false the Chinese ones. */
    public SelectPhoneCode setEnglishLanguage(boolean english) {
        intent.putExtra(AreaCodeActivity.EXTRA_ENGLISH, english);
        return this;
    }

    public void select() {
        activity.startActivityForResult(intent, RESULT_CODE);
    }
}
