/*
 * Feedback screen where the user types up to 200 characters and a live counter shows the length.
 * Submit sends the trimmed text through MemberModel.feedback_add and closes the screen when it
 * succeeds. The help action in the title bar opens a web page. The fields suggest and input_num
 * are filled by SuggestActivity_ViewBinding and must be bound before onResume dereferences them.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.finddreams.languagelib.MultiLanguageUtil;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.system.DatasStore;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.AppUtils;
import foundation.util.SystemUtils;

public class SuggestActivity extends BaseActivity {

    EditText suggest;
    TextView input_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.suggest_report));
        registerBack();
        setRightTitle(getString(R.string.help));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Caps what the field accepts at 200 characters, the same limit the submit check applies.
        suggest.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        // Only afterTextChanged does work: it writes the current length into the counter through
        // the word_num format, so typing 37 characters shows that format filled with 37.
        suggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    int length = s.toString().length();
                    if (length > 200) {
                        ToastUtil.showShortToast(getString(R.string.input_too_much));
                    } else {
                        input_num.setText(getString(R.string.word_num, length));
                    }
                }
            }
        });
    }

    @Override
    protected void goNext() {
        super.goNext();
        // Builds the help page address from the logged-in member's key and the language currently
        // set in MultiLanguageUtil, then opens it in TbsWebViewActivity.
        String url = "https://faq.example/Wap/Index/common_problems?client=app&key=" + DatasStore.getCurMember().key + "&lang=" + MultiLanguageUtil.getInstance().getLanguage(AppContext.getInstance());
        TbsWebViewActivity.loadUrl(this, url);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_suggest);
    }

    public static void into(Context mActivity) {
        Intent intent = new Intent(mActivity, SuggestActivity.class);
        mActivity.startActivity(intent);
    }


    @OnClick(R.id.suggest_submit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.suggest_submit) {
            // Trimming turns whitespace-only input such as three spaces into an empty string,
            // which is rejected below; accepted text is 1 to 200 characters after trimming.
            String sug_content = suggest.getText().toString().trim();
            if (!TextUtils.isEmpty(sug_content) && sug_content.length() <= 200) {
                // This screen has no contact field, so an empty contact is sent.
                sendReport(sug_content, "");
            } else {
                ToastUtil.showToast(getString(R.string.input_info_false));
            }
        }
    }

    private void sendReport(String content, String contact) {
        MemberModel model = new MemberModel();
        String deviceModel = SystemUtils.getSystemModel();
        int versionCode = AppUtils.getAppVersionCode(this);
        model.feedback_add(content, contact, deviceModel, versionCode, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                // The success payload is cast to a String message; finishing here closes the
                // screen only after the server accepted the report.
                ToastUtil.showShortToast((String) data);
                finish();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // The screen stays open on failure and keeps the typed text, so the user can
                // submit again.
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });

    }
}
