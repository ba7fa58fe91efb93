package com.torrato.quDancing.ui.mine.activity;

import com.torrato.quDancing.ui.mine.BaseWebViewClient2;
import com.torrato.quDancing.ui.mine.ImageClickInterface2;

/**
 * 赛事等级网页: the game web page ("mUrl" and "title" extras) with BaseWebViewClient2, which lets
 * the WebView itself load the links it does not hand to the system.
 */
public class GameLevelWebViewActivity extends GameWebViewActivity {

    @Override
    protected void setWebClients() {
        webView.addJavascriptInterface(new ImageClickInterface2(this), "injectedObject");
        webView.setWebViewClient(new BaseWebViewClient2(this));
    }
}
