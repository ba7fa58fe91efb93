/*
 * Language picker that shows the app's current language checked in a radio group. As buttons are
 * tapped, onCheckedChanged keeps the chosen index in countryType. On a tap, a choice different
 * from the saved one is applied through MultiLanguageUtil and MainActivity is started again;
 * tapping the saved one just closes the screen. ButterKnife.bind in onCreate fills the view
 * fields, and onPostInject depends on them because it sets the listener and the initial check.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.finddreams.languagelib.CommSharedUtil;
import com.finddreams.languagelib.MultiLanguageUtil;
import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.MainActivity;

import foundation.base.activity.BaseActivity;
import foundation.log.LogUtils;
import foundation.util.DpUtil;

public class SwitchLanguageActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.cb_language_cn)
    RadioButton cbLanguageCn;
    @BindView(R.id.cb_language_en)
    RadioButton cbLanguageEn;
    @BindView(R.id.cb_language_ko)
    RadioButton cbLanguageKo;
    @BindView(R.id.cb_language_ja)
    RadioButton cbLanguageJa;
    @BindView(R.id.cb_language_ru)
    RadioButton cbLanguageRu;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Saved language index read from the save_language preference, with 0 when the key is absent;
     * applyLanguage compares the selection against it.
     */
    private int defaultLanguageType = 0;
    /**
     * Index of the selected language, 0 to 5 in the order mapped by onCheckedChanged; set at start
     * and on every selection change.
     */
    private int countryType = 0;
    @BindView(R.id.cb_language_tw)
    RadioButton cbLanguageTw;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_switch_language);
    }

    public static void into(Context mActivity) {
        Intent intent = new Intent(mActivity, SwitchLanguageActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle(R.string.switch_language);
        _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color));

        initView();
        // The change listener is attached before the initial check below, so that check also
        // passes through onCheckedChanged whenever it changes the selection.
        initCheckBoxListener();
        //1.从sp中取选择了哪一项
        defaultLanguageType = CommSharedUtil.getInstance(mContext).getInt("save_language", 0);
        //2.得到语种的标识--viewLanguage: 0 中文 1 英文 2 日文  3 韩文 4俄文 5繁体中文
        int viewLanguage = MultiLanguageUtil.getInstance().getLanguageType();
        countryType = viewLanguage;
        // Values outside 0 to 5 fall to Chinese: a type of 7 first leaves countryType at 7, then
        // checking cn resets it to 0 if the selection actually changes.
        switch (viewLanguage) {
            case 0:
                radioGroup.check(R.id.cb_language_cn);
                break;
            case 1:
                radioGroup.check(R.id.cb_language_en);
                break;
            case 2:
                radioGroup.check(R.id.cb_language_ja);
                break;
            case 3:
                radioGroup.check(R.id.cb_language_ko);
                break;
            case 4:
                radioGroup.check(R.id.cb_language_ru);
                break;
            case 5:
                radioGroup.check(R.id.cb_language_tw);
                break;
            default:
                radioGroup.check(R.id.cb_language_cn);
                break;
        }
        // A RadioButton toggles its checked state before its click listener runs. So
        // onCheckedChanged has already updated countryType when applyLanguage() reads it.
        cbLanguageCn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLanguage();
            }
        });

        cbLanguageEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLanguage();
            }
        });
        cbLanguageJa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLanguage();
            }
        });
        cbLanguageKo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLanguage();
            }
        });
        cbLanguageRu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLanguage();
            }
        });
        cbLanguageTw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLanguage();
            }
        });
    }



    /**
     * 初始化CheckBox的位置
     */
    private void initView() {
        int width = DpUtil.dip2px(15);
        Drawable drawable = getResources().getDrawable(R.drawable.select_checkbox_bg);
        drawable.setBounds(0, 0, width, width);

    }


    private boolean isfirst=true;

    /**
     * 给CheckBox设置监听
     */
    private void initCheckBoxListener() {
        // The activity itself listens, so every change of the checked button updates countryType.
        radioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void applyLanguage() {
        // Example: the saved type is 1 (English). Tapping Japanese makes countryType 2, so the
        // language is updated and MainActivity is started. Tapping English gives 1, and the screen
        // just finishes.
        if (countryType != defaultLanguageType) {
            MultiLanguageUtil.getInstance().updateLanguage(countryType);
            Intent intent = new Intent(mContext, MainActivity.class);
            // MainActivity is started with the clear-top and clear-task flags rather than this
            // screen simply finishing, so the new language lands on a freshly started main screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else {
            finish();
        }

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids not listed here leave countryType as it was.
        switch (checkedId) {
            case R.id.cb_language_cn:
                countryType = 0;
                break;
            case R.id.cb_language_en:
                countryType = 1;
                break;
            case R.id.cb_language_ja:
                countryType =  2;
                break;
            case R.id.cb_language_ko:
                countryType =  3;
                break;
            case R.id.cb_language_ru:
                countryType =  4;
                break;
            case R.id.cb_language_tw:
                countryType =  5;
                break;
        }
        LogUtils.e("check language flag:" + countryType);
    }
}
