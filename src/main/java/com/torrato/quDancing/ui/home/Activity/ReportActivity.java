/*
 * Reads the item's id, type and trace flag from the launching intent when the screen is ready, and
 * sends the typed reason on submit. Submitting is debounced; blank text stops it with a toast, and
 * a logged-out user is sent to log in. The request's callbacks show and hide the loading view and
 * toast the outcome.
 */
package com.torrato.quDancing.ui.home.Activity;

import android.view.View;
import android.widget.EditText;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.login.LoginActivity;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.ClickUtils;

/**
 * Reports an item with a reason the user writes, through MemberFeedback/inform. The opener names
 * the item with the extras "item_id", "item_type" (1 video or dynamic, 2 news, 3 comment) and
 * "is_trace" (0 when absent).
 */
public class ReportActivity extends BaseActivity {
    EditText edReportContent;

    private int itemId;
    private int itemType;
    private int isTrace;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_report);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle(R.string.report);
        // Each missing extra falls back to 0.
        itemId = getIntent().getIntExtra("item_id", 0);
        itemType = getIntent().getIntExtra("item_type", 0);
        isTrace = getIntent().getIntExtra("is_trace", 0);
        edReportContent = (EditText) findViewById(R.id.ed_report_content);
        findViewById(R.id.btn_report_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap in quick succession is ignored, so one report is not sent twice.
                if (ClickUtils.isFastDoubleClick()) return;
                submit();
            }
        });
    }

    private void submit() {
        // The text is trimmed, so a reason made only of spaces counts as empty.
        String content = edReportContent.getText().toString().trim();
        if (content.length() == 0) {
            ToastUtil.showToast("请输入举报原因");
            return;
        }
        // The request carries the member's key.
        if (!DatasStore.isLogin()) {
            LoginActivity.into(this);
            return;
        }
        new MemberModel().inform(itemId, itemType, isTrace, content, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                // The success value is cast to String and shown; the screen then closes.
                ToastUtil.showToast((String) object);
                finish();
            }

            @Override
            public void failed(ResultsModel results) {
                hideLoading();
                // On failure the screen stays open with the text kept, so the user can send again.
                ToastUtil.showToast(results.getErrorMsg());
            }
        });
    }
}
