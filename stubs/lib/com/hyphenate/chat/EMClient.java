/* Stand-in for com.hyphenate.chat.EMClient (chat service, not served here): the chat service is not
   rebuilt, so no chat account is ever signed in and logout has nothing to end. */
package com.hyphenate.chat;

import android.util.Log;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void logout(boolean unbindDeviceToken) {
        Log.d("EMClient", "logout: no chat session");
    }
}
