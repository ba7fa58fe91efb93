/*
 * Edits either the nickname or the signature, chosen by the "title" extra, and returns the new
 * text to the caller as an activity result. getData reads the title and the old text, then shows
 * the nickname row or the signature box. The nickname is checked when the confirm button is tapped
 * and returned under "nickname". The signature is returned under "content" from goNext. If the
 * text is unchanged, the activity closes without setting a result.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrato.quDancing.R;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class EditPersonProfileActivity extends BaseActivity {

    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.ll_nick)
    LinearLayout llNick;
    @BindView(R.id.ed_profile_content)
    EditText edProfileContent;
    @BindView(R.id.tv_input_num)
    TextView tvInputNum;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.ed_nick)
    EditText edNick;
    /**
     * Text passed in under "content"; both save paths compare against it so that unchanged text
     * sets no result.
     */
    private String oldContent = "";
    private String title;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_edit_person_profile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        getData();
    }

    private void getData() {
        title = getIntent().getStringExtra("title");
        oldContent = getIntent().getStringExtra("content");
        setTitle(title);
        // The mode comes from comparing the title with string resources; a title matching neither
        // leaves both editors hidden.
        if (getString(R.string.edit_nickname).equals(title)) {
            llNick.setVisibility(View.VISIBLE);
            edNick.setText(oldContent);
            // Puts the cursor at the end of the prefilled text.
            edNick.setSelection(oldContent.length());
        } else if (getString(R.string.edit_sign_name).equals(title)) {
            rlEdit.setVisibility(View.VISIBLE);
            setRightTitle(getString(R.string.save_info));
            edProfileContent.setText(oldContent);
            edProfileContent.setSelection(oldContent.length());
            // The counter starts at the old text's length.
            tvInputNum.setText(getString(R.string.limit_50, oldContent.length()));
            _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Length filters cap input at 30 characters for the nickname and 50 for the signature,
        // discarding anything typed past the cap.
        edNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        edProfileContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        edProfileContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // The counter shows the current length, so 12 typed characters fill 12 into
                    // the limit_50 string.
                    int num = s.toString().length();
                    if (num > 50) {
                        ToastUtil.showToast(getString(R.string.input_too_much));
                    } else {
                        tvInputNum.setText(getString(R.string.limit_50, num));
                    }
                }

            }
        });
    }

    @Override
    protected void goNext() {
        super.goNext();
        // Trimmed before comparing, so adding only spaces around the old text counts as unchanged.
        String content = edProfileContent.getText().toString().trim();
        if (content.equals(oldContent)) {
            finish();
        } else {
            Intent i = new Intent();
            i.putExtra("content", content);
            setResult(Activity.RESULT_OK, i);
            finish();
        }

    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        String nickname = edNick.getText().toString().trim();
        // Length is checked on the trimmed text before any character check; e.g. "abc" is 3 long
        // and rejected here.
        if (nickname.length() < 4 || nickname.length() > 30) {
            ToastUtil.showToast(getString(R.string.wrong_num));
        } else {
            // 输入合法判断
            boolean b = nickname.equals(stringFilter(nickname));
            if (!b) {
                ToastUtil.showToast(getString(R.string.only_word_num));
            } else {
                if (nickname.equals(oldContent)) {
                    finish();
                } else {
                    Intent i = new Intent();
                    i.putExtra("nickname", nickname);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            }

        }
    }

    /**
     * 只保留字母、数字和汉字
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }


}
