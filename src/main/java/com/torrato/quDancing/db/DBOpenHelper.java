/*
 * Opens a per-user SQLite database that holds the History entity, creating its table on first open
 * and rebuilding it when the version changes.
 */
package com.torrato.quDancing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torrato.quDancing.bean.History;

import org.droidparts.persist.sql.AbstractDBOpenHelper;

/**
 * Class helping to open DB and instantiate tables.
 */
public class DBOpenHelper extends AbstractDBOpenHelper {

    public DBOpenHelper(Context context, String userName){
        // The user name prefixes the file name, so each user gets a separate database file.
        super(context, userName + "_" + DB.FILE,DB.VERSION);
        Log.d("DBOpenHelper","2");
    }

    @Override
    public void onCreateTables(SQLiteDatabase db) {
        Log.d("DBOpenHelper", "" + createTables(db, History.class));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade does not migrate: tables are dropped and rebuilt through onCreate, so stored
        // rows are not carried over.
        dropTables(db);
        onCreate(db);
    }

}
