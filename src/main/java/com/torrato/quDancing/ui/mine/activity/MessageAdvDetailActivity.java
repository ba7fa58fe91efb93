/*
 * Shows one message passed in through the intent, printing its time and body, then tells the
 * server the message was read. into packs the model as a serializable extra under the key
 * "messageModel", and onCreate reads it back after binding the views. The read-mark request is
 * sent only when a model is present, and its result is ignored except for a toast on failure.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MessageModel;
import com.torrato.quDancing.ui.home.utils.DateTransUtils;
import com.torrato.quDancing.videoview.AutoSplitTextView;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

public class MessageAdvDetailActivity extends BaseActivity {

    TextView time;
    AutoSplitTextView content;

    /**
     * The model must be Serializable for putExtra to accept it, and the key must match the one
     * read in onCreate.
     */
    public static void into(Context context, MessageModel model) {
        context.startActivity(new Intent(context, MessageAdvDetailActivity.class).putExtra("messageModel", model));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_message_detail);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle(getString(R.string.message_detail));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the lookups below, because time and content stay null until
        // then.
        ButterKnife.bind(this);
        MessageModel messageModel = (MessageModel) getIntent().getSerializableExtra("messageModel");
        // A missing message_time skips the date conversion in DateTransUtils.intToDates and leaves
        // the time view unchanged.
        if (messageModel != null && messageModel.message_time != null) {
            time.setText(DateTransUtils.intToDates(messageModel.message_time));
        }
        if (messageModel != null && messageModel.message_body != null) {
            content.setAutoSplitText(messageModel.message_body);
        }else{
            content.setText("");
        }

        if (messageModel == null) {
            return;
        }
        // message_id is sent as a string; a successful mark needs no screen change, so that
        // callback is empty.
        new MemberModel().message_read(String.valueOf(messageModel.message_id), new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object container) {
            }

            @Override
            public void failed(ResultsModel error) {
                ToastUtil.showToast(error.getErrorMsg());
            }
        });
    }
}
