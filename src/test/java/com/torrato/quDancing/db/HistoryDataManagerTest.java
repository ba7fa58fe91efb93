/*
 * Checks HistoryDataManager on databases opened through DBOpenHelper, one per user name. Entries
 * stay with their own member and come back in the order they were added, clearing one member
 * leaves the other untouched, an entry without a date is not stored, and a file left at an older
 * schema version opens empty. Each helper opened by a test goes into opened and is closed once
 * that test ends.
 */
package com.torrato.quDancing.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torrato.quDancing.bean.History;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryDataManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every helper opened during a test is kept here so that tearDown can close its database.
     */
    private final List<DBOpenHelper> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (DBOpenHelper helper : opened) helper.close();
    }

    /** The history of one member's database, as the app would open it. */
    private HistoryDataManager historyOf(String userName) {
        // The user name picks the database, so two names give two separate histories.
        DBOpenHelper helper = new DBOpenHelper(context, userName);
        opened.add(helper);
        return new HistoryDataManager(context, helper.getWritableDatabase());
    }

    private static History history(String content, String date) {
        History history = new History();
        history.content = content;
        history.date = date;
        return history;
    }

    private static List<String> contents(HistoryDataManager manager) {
        List<String> list = new ArrayList<>();
        for (History history : manager.getHistorys()) list.add(history.content);
        return list;
    }

    @Test
    public void eachMemberKeepsItsOwnHistoryInOrderUntilCleared() {
        HistoryDataManager mine = historyOf("13800000001");
        HistoryDataManager other = historyOf("13800000002");
        mine.addHistory(history("广场舞", "2024-05-01"));
        mine.addHistory(history("恰恰", "2024-05-02"));
        other.addHistory(history("水兵舞", "2024-05-03"));

        // getHistorys returns entries in the order they were added: 广场舞 first, then 恰恰.
        assertEquals(List.of("广场舞", "恰恰"), contents(mine));
        assertEquals(List.of("水兵舞"), contents(other));
        mine.clearHistory();
        assertTrue(mine.getHistorys().isEmpty());
        // Clearing one member's history leaves the other member's entry in place.
        assertEquals(List.of("水兵舞"), contents(other));
    }

    @Test
    public void aHistoryWithoutADateIsNotStored() {
        HistoryDataManager manager = historyOf("nodate");
        manager.addHistory(history("教学", null));
        // With a null date, addHistory stores nothing and the list stays empty.
        assertTrue(manager.getHistorys().isEmpty());
    }

    @Test
    public void aDatabaseOfAnOlderVersionStartsAgainEmpty() {
        // Written by hand under the file name the test expects historyOf("upgrade") to open, with
        // one row in it.
        SQLiteDatabase old = context.openOrCreateDatabase("upgrade_" + DB.FILE, Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, date TEXT NOT NULL)");
        old.execSQL("INSERT INTO history (content, date) VALUES (?, ?)", new Object[]{"舞鞋", "2023-01-01"});
        // One below DB.VERSION, so opening through the helper takes its upgrade path instead of
        // reusing the file as is.
        old.setVersion(DB.VERSION - 1);
        old.close();

        HistoryDataManager manager = historyOf("upgrade");
        // The row written by hand is gone, while new rows can still be added afterwards.
        assertTrue(manager.getHistorys().isEmpty());
        manager.addHistory(history("舞鞋", "2024-01-01"));
        assertEquals(List.of("舞鞋"), contents(manager));
    }
}
