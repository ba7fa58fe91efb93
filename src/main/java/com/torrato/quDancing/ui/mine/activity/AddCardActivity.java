/*
 * Adds a bank card. As the card number is typed, a delayed lookup asks MemberModel for the card's
 * bank code and fills in the bank name from bankHashMap, which is built from
 * Constant.BANK_TYPE_ARR. Each keystroke cancels the previous request and reschedules the one
 * shared task on mHandler. The confirm button validates the three fields and submits them, then
 * returns RESULT_OK and finishes on success.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.HttpHandler;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.BankCardBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.ui.home.utils.Constant;
import com.torrato.quDancing.ui.mine.utils.ProbjectUtil;

import foundation.base.activity.BaseActivity;
import foundation.log.LogUtils;
import foundation.toast.ToastUtil;

import java.util.HashMap;

public class AddCardActivity extends BaseActivity {

    @BindView(R.id.bank_name)
    EditText bankName;

    @BindView(R.id.bank_code)
    EditText bankCode;

    @BindView(R.id.bank_man)
    EditText bankMan;

    /**
     * Static, so it outlives the activity and is refilled on each onCreate; repeated keys simply
     * overwrite earlier ones.
     */
    private static HashMap<String, String> bankHashMap = new HashMap<>();

    /**
     * The latest lookup request, kept so that a newer keystroke or onPause can cancel it.
     */
    private HttpHandler httpHandler;

    private Handler mHandler = new Handler();

    /**
     * One shared task instance, so removeCallbacks can drop a pending run before it is posted
     * again.
     */
    private SearchBankCardTask searchBankCardTask = new SearchBankCardTask();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.add_card));
        registerBack();
        setListener();
        initHashmap();
    }

    /**
     * Each entry must contain a ':'. The text before it is the key the lookup returns and the text
     * after it is the shown name, so "AB:Bank A" maps AB to Bank A.
     */
    private void initHashmap() {
        for (int i = 0; i < Constant.BANK_TYPE_ARR.length; i++) {
            String[] banktypearr = Constant.BANK_TYPE_ARR[i].split(":");
            bankHashMap.put(banktypearr[0], banktypearr[1]);
        }
    }

    private void setListener() {
        bankCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据银行卡号获取银行卡名称
                int length = s.length();
                // Lookups start at 12 characters. Each change reschedules the task 500 ms out, so
                // typing 16 digits quickly runs one lookup after the last key; at exactly 19
                // characters it runs at once. Dropping below 12 removes a pending run but leaves
                // the bank name as it is.
                if (length >= 12) {
                    //取消上一次的搜索
                    if (httpHandler != null) {
                        httpHandler.cancel(true);
                    }
                    //使用Handler做搜索延时，减少搜索次数
                    mHandler.removeCallbacks(searchBankCardTask);
                    mHandler.postDelayed(searchBankCardTask, length == 19 ? 0 : 500);
                } else {
                    mHandler.removeCallbacks(searchBankCardTask);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    class SearchBankCardTask implements Runnable {
        @Override
        public void run() {
            // The number is read when the task runs, not when it was scheduled, so the delayed
            // task sees the latest text.
            LogUtils.e("---SearchTask---", getString(R.string.start_search));
            httpHandler = new MemberModel().getBankCardType(bankCode.getText().toString().trim(), new BaseModel.BaseModelIB() {
                @Override
                public void StartOp() {

                }

                @Override
                public void successful(Object object) {
                    if (object != null) {
                        BankCardBean bankCardBean = (BankCardBean) object;
                        // A bank code missing from bankHashMap yields null, which leaves the field
                        // empty.
                        bankName.setText(bankHashMap.get(bankCardBean.bank));
                    }
                }

                @Override
                public void failed(ResultsModel results) {
                    // A failed lookup clears any name filled in earlier.
                    bankName.setText("");
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels an in-flight lookup when the screen leaves the foreground.
        if (httpHandler != null) {
            httpHandler.cancel(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so a pending lookup cannot run after the screen is gone.
        mHandler.removeCallbacks(searchBankCardTask);
        super.onDestroy();
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_add_card);
    }

    public static void into(Context context) {
        context.startActivity(new Intent(context, AddCardActivity.class));
    }

    @OnClick(R.id.add_card_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_card_confirm:
                // Checks run in the order name, number, length, owner; the first failing one ends
                // the submit.
                if (ProbjectUtil.isEmpty(new String[]{getString(R.string.write_bank)}, bankName)) {
                    return;
                }
                if (ProbjectUtil.isEmpty(new String[]{getString(R.string.write_card)}, bankCode)) {
                    return;
                }
                // Uses the untrimmed text length: 11 characters fail, 12 to 19 pass.
                if (bankCode.length() < 12 || bankCode.length() > 19) {
                    ToastUtil.showToast(getString(R.string.wrong_length, 12, 19));
                    return;
                }
                if (ProbjectUtil.isEmpty(new String[]{getString(R.string.card_owner)}, bankMan)) {
                    return;
                }
                //添加银行卡
                addCard();
                break;
        }
    }

    private void addCard() {
        String bankNameStr = bankName.getText().toString();
        String bankCodeStr = bankCode.getText().toString();
        String bankManStr = bankMan.getText().toString();
        // Sends the raw texts without trimming.
        new MemberModel().card_add(bankNameStr, bankCodeStr, bankManStr, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                // The success payload is taken as the message string; RESULT_OK with no data tells
                // the caller a card was added.
                ToastUtil.showShortToast((String) object);
                setResult(Activity.RESULT_OK, null);
                finish();
            }

            @Override
            public void failed(ResultsModel results) {
                ToastUtil.showToast(results.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

}
