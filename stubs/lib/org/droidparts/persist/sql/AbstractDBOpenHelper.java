/* Stand-in for DroidParts' AbstractDBOpenHelper (org.droidparts, not served here): creates and drops the
 * tables of Entity classes from their @Table and @Column annotations. */
package org.droidparts.persist.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.droidparts.annotation.sql.Column;
import org.droidparts.annotation.sql.Table;
import org.droidparts.contract.DB;
import org.droidparts.model.Entity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDBOpenHelper extends SQLiteOpenHelper {

    public AbstractDBOpenHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    protected abstract void onCreateTables(SQLiteDatabase db);

    @Override
    public void onCreate(SQLiteDatabase db) {
        onCreateTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @SafeVarargs
    protected final boolean createTables(SQLiteDatabase db, Class<? extends Entity>... classes) {
        for (Class<? extends Entity> cls : classes) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(cls.getAnnotation(Table.class).name())
                    .append(" (").append(DB.Column.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : cls.getFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) continue;
                sql.append(", ").append(column.name()).append(' ').append(sqlType(field.getType()));
                if (!column.nullable()) sql.append(" NOT NULL");
            }
            db.execSQL(sql.append(')').toString());
        }
        return true;
    }

    protected final boolean dropTables(SQLiteDatabase db) {
        List<String> tables = new ArrayList<String>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ?",
                new String[]{"table", "sqlite_%"});
        while (cursor.moveToNext()) {
            if (!"android_metadata".equals(cursor.getString(0))) tables.add(cursor.getString(0));
        }
        cursor.close();
        for (String table : tables) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        return true;
    }

    /**
     * Every type not listed here becomes TEXT, byte arrays included; DroidParts maps byte arrays
     * to BLOB columns and picks the column type of other types through its converters.
     */
    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == boolean.class
                || type == Integer.class || type == Long.class || type == Boolean.class) return "INTEGER";
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) return "REAL";
        return "TEXT";
    }
}
