/*
 * Holds one music database for the process: init stores a context, and the first getDaoSession
 * opens music.db through DaoMaster's helper and caches that session for every later call.
 */
package com.torrato.quDancing.db;

import android.content.Context;

import com.torrato.quDancing.model.quwudao.DaoMaster;
import com.torrato.quDancing.model.quwudao.DaoSession;

/**
 * Opens the local music database once and hands out its greenDAO session.
 */
public class DaoManager {
    private static final String DB_NAME = "music.db";
    private static final DaoManager INSTANCE = new DaoManager();

    private Context context;
    private DaoSession daoSession;

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public synchronized DaoSession getDaoSession() {
        // Synchronized so concurrent first calls open only one session; init has to run first,
        // since the helper is built from the stored context.
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
