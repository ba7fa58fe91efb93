package com.torrato.quDancing.ui.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.torrato.quDancing.R;

/**
 * 聊天页面. The chat service is not part of this build, so the page only says that chat is not
 * available; the chat partner's account arrives as the "userId" extra.
 */
public class ChatActivity extends AppCompatActivity {

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, ChatActivity.class).putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.chat_not_available);
        setContentView(message);
    }
}
