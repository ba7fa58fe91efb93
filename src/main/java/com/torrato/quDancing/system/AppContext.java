package com.torrato.quDancing.system;

import android.app.Application;

import com.finddreams.languagelib.MultiLanguageUtil;

/**
 * The application: reachable from anywhere through getInstance() once it is created.
 */
public class AppContext extends Application {

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MultiLanguageUtil.init(this);
    }
}
