/* Stand-in for DroidParts' EntityManager (org.droidparts, not served here): create, read and delete rows of
 * one Entity class through its @Column fields. */
package org.droidparts.persist.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.droidparts.annotation.sql.Column;
import org.droidparts.annotation.sql.Table;
import org.droidparts.contract.DB;
import org.droidparts.model.Entity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

public class EntityManager<EntityType extends Entity> {

    /** A query of all rows of the table, in the order they were stored. */
    public static class Select {
        final String table;

        Select(String table) {
            this.table = table;
        }
    }

    private final Class<EntityType> cls;
    private final SQLiteDatabase db;
    private final String table;

    public EntityManager(Class<EntityType> cls, Context context, SQLiteDatabase db) {
        this.cls = cls;
        this.db = db;
        this.table = cls.getAnnotation(Table.class).name();
    }

    public Select select() {
        return new Select(table);
    }

    public ArrayList<EntityType> readAll(Select select) {
        ArrayList<EntityType> list = new ArrayList<EntityType>();
        // The Select here carries only the table name. So every row is read in _id order, while
        // DroidParts' Select can also narrow the rows with where clauses.
        Cursor cursor = db.query(select.table, null, null, null, null, null, DB.Column.ID);
        try {
            while (cursor.moveToNext()) {
                EntityType item = cls.newInstance();
                item.id = cursor.getLong(cursor.getColumnIndex(DB.Column.ID));
                for (Field field : cls.getFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column == null) continue;
                    int index = cursor.getColumnIndex(column.name());
                    if (cursor.isNull(index)) continue;
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) field.set(item, cursor.getInt(index));
                    else if (type == long.class || type == Long.class) field.set(item, cursor.getLong(index));
                    else if (type == boolean.class || type == Boolean.class) field.set(item, cursor.getInt(index) != 0);
                    else if (type == double.class || type == Double.class) field.set(item, cursor.getDouble(index));
                    else field.set(item, cursor.getString(index));
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public boolean create(EntityType item) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : cls.getFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) continue;
                Object value = field.get(item);
                if (value instanceof Boolean) value = ((Boolean) value) ? 1 : 0;
                values.put(column.name(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        long id = db.insert(table, null, values);
        if (id != -1) item.id = id;
        return id != -1;
    }

    public int delete(Collection<EntityType> items) {
        int count = 0;
        for (EntityType item : items) {
            count += db.delete(table, DB.Column.ID + " = ?", new String[]{String.valueOf(item.id)});
        }
        return count;
    }
}
