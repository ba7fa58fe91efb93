/*
 * Reads, adds and clears History rows through a droidparts entity manager bound to the database
 * passed in.
 */
package com.torrato.quDancing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torrato.quDancing.bean.History;

import java.util.ArrayList;

import org.droidparts.persist.sql.EntityManager;

public class HistoryDataManager extends EntityManager<History> {

    public HistoryDataManager(Context context, SQLiteDatabase database) {
        super(History.class, context, database);
    }

    public ArrayList<History> getHistorys() {
        return readAll(select());
    }

    public void addHistory(History history) {
        create(history);
    }

    public void clearHistory() {
        // Clearing first loads every row and then deletes them together, so the cost grows with
        // table size.
        delete(readAll(select()));
    }
}
