/*
 * Maps MusicModel objects to rows of the MUSIC_MODEL SQLite table for greenDAO's AbstractDao,
 * which runs inserts, updates and loads through the hooks defined here. Properties gives each
 * field a column index and a column name. createTable declares the columns in that same order,
 * bindValues writes them to statement parameters starting at 1, and readEntity reads them back
 * from cursor positions starting at offset. The Long key lives in "_id" and is copied from the row
 * id after an insert. Adding or moving a column means changing Properties, createTable, both
 * bindValues and both readEntity together.
 */
package com.torrato.quDancing.model.quwudao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MUSIC_MODEL".
 */
public class MusicModelDao extends AbstractDao<MusicModel, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name as a quoted literal, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "MUSIC_MODEL";

    /**
     * Properties of entity MusicModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor column used by readEntity (offset + ordinal) and one less
         * than the bind index in bindValues. The true flag marks this as the primary key, stored
         * in "_id" rather than a column named after the field.
         */
        public final static Property Music_id = new Property(0, Long.class, "music_id", true, "_id");
        public final static Property Music_name = new Property(1, String.class, "music_name", false, "MUSIC_NAME");
        /**
         * Properties typed int map to NOT NULL columns; bindValues always binds them, and
         * readEntity reads them with getInt without a null check.
         */
        public final static Property Mc_id = new Property(2, int.class, "mc_id", false, "MC_ID");
        public final static Property Mc_id_1 = new Property(3, int.class, "mc_id_1", false, "MC_ID_1");
        public final static Property Mc_id_2 = new Property(4, int.class, "mc_id_2", false, "MC_ID_2");
        public final static Property Mc_name = new Property(5, String.class, "mc_name", false, "MC_NAME");
        public final static Property Music_image = new Property(6, String.class, "music_image", false, "MUSIC_IMAGE");
        public final static Property Music_file = new Property(7, String.class, "music_file", false, "MUSIC_FILE");
        public final static Property Ma_id = new Property(8, int.class, "ma_id", false, "MA_ID");
        public final static Property Ma_name = new Property(9, String.class, "ma_name", false, "MA_NAME");
        public final static Property Music_collect_num = new Property(10, int.class, "music_collect_num", false, "MUSIC_COLLECT_NUM");
        public final static Property Music_share_num = new Property(11, int.class, "music_share_num", false, "MUSIC_SHARE_NUM");
        public final static Property Music_play_num = new Property(12, int.class, "music_play_num", false, "MUSIC_PLAY_NUM");
        public final static Property Is_favorite = new Property(13, int.class, "is_favorite", false, "IS_FAVORITE");
        public final static Property Share_url = new Property(14, String.class, "share_url", false, "SHARE_URL");
        public final static Property Music_local_path = new Property(15, String.class, "music_local_path", false, "MUSIC_LOCAL_PATH");
        public final static Property Music_pic_local_path = new Property(16, String.class, "music_pic_local_path", false, "MUSIC_PIC_LOCAL_PATH");
    }


    /**
     * Builds the DAO from its config alone, without a DaoSession.
     */
    public MusicModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao together with the config.
     */
    public MusicModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement can run against a database that already has the
        // table without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY makes the key an alias of SQLite's rowid, so inserting with no
        // bound id lets SQLite pick one. TEXT columns may hold NULL, while every column for an int
        // field is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: music_id
                "\"MUSIC_NAME\" TEXT," + // 1: music_name
                "\"MC_ID\" INTEGER NOT NULL ," + // 2: mc_id
                "\"MC_ID_1\" INTEGER NOT NULL ," + // 3: mc_id_1
                "\"MC_ID_2\" INTEGER NOT NULL ," + // 4: mc_id_2
                "\"MC_NAME\" TEXT," + // 5: mc_name
                "\"MUSIC_IMAGE\" TEXT," + // 6: music_image
                "\"MUSIC_FILE\" TEXT," + // 7: music_file
                "\"MA_ID\" INTEGER NOT NULL ," + // 8: ma_id
                "\"MA_NAME\" TEXT," + // 9: ma_name
                "\"MUSIC_COLLECT_NUM\" INTEGER NOT NULL ," + // 10: music_collect_num
                "\"MUSIC_SHARE_NUM\" INTEGER NOT NULL ," + // 11: music_share_num
                "\"MUSIC_PLAY_NUM\" INTEGER NOT NULL ," + // 12: music_play_num
                "\"IS_FAVORITE\" INTEGER NOT NULL ," + // 13: is_favorite
                "\"SHARE_URL\" TEXT," + // 14: share_url
                "\"MUSIC_LOCAL_PATH\" TEXT," + // 15: music_local_path
                "\"MUSIC_PIC_LOCAL_PATH\" TEXT);"); // 16: music_pic_local_path
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicModel entity) {
        // The statement is reused for many entities, and null values are skipped rather than
        // bound. Without clearing, a slot skipped for this entity would keep the previous entity's
        // value instead of NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the rowid that
        // updateKeyAfterInsert then stores.
        Long music_id = entity.getMusic_id();
        if (music_id != null) {
            stmt.bindLong(1, music_id);
        }

        String music_name = entity.getMusic_name();
        if (music_name != null) {
            stmt.bindString(2, music_name);
        }
        // The int fields are always bound and are widened to long; bind index = Properties ordinal
        // + 1, so mc_id (ordinal 2) goes to 3.
        stmt.bindLong(3, entity.getMc_id());
        stmt.bindLong(4, entity.getMc_id_1());
        stmt.bindLong(5, entity.getMc_id_2());

        String mc_name = entity.getMc_name();
        if (mc_name != null) {
            stmt.bindString(6, mc_name);
        }

        String music_image = entity.getMusic_image();
        if (music_image != null) {
            stmt.bindString(7, music_image);
        }

        String music_file = entity.getMusic_file();
        if (music_file != null) {
            stmt.bindString(8, music_file);
        }
        stmt.bindLong(9, entity.getMa_id());

        String ma_name = entity.getMa_name();
        if (ma_name != null) {
            stmt.bindString(10, ma_name);
        }
        stmt.bindLong(11, entity.getMusic_collect_num());
        stmt.bindLong(12, entity.getMusic_share_num());
        stmt.bindLong(13, entity.getMusic_play_num());
        stmt.bindLong(14, entity.getIs_favorite());

        String share_url = entity.getShare_url();
        if (share_url != null) {
            stmt.bindString(15, share_url);
        }

        String music_local_path = entity.getMusic_local_path();
        if (music_local_path != null) {
            stmt.bindString(16, music_local_path);
        }

        String music_pic_local_path = entity.getMusic_pic_local_path();
        if (music_pic_local_path != null) {
            stmt.bindString(17, music_pic_local_path);
        }
    }

    /**
     * Same mapping for Android's own SQLiteStatement; the two bindValues methods must keep
     * identical indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicModel entity) {
        stmt.clearBindings();

        Long music_id = entity.getMusic_id();
        if (music_id != null) {
            stmt.bindLong(1, music_id);
        }

        String music_name = entity.getMusic_name();
        if (music_name != null) {
            stmt.bindString(2, music_name);
        }
        stmt.bindLong(3, entity.getMc_id());
        stmt.bindLong(4, entity.getMc_id_1());
        stmt.bindLong(5, entity.getMc_id_2());

        String mc_name = entity.getMc_name();
        if (mc_name != null) {
            stmt.bindString(6, mc_name);
        }

        String music_image = entity.getMusic_image();
        if (music_image != null) {
            stmt.bindString(7, music_image);
        }

        String music_file = entity.getMusic_file();
        if (music_file != null) {
            stmt.bindString(8, music_file);
        }
        stmt.bindLong(9, entity.getMa_id());

        String ma_name = entity.getMa_name();
        if (ma_name != null) {
            stmt.bindString(10, ma_name);
        }
        stmt.bindLong(11, entity.getMusic_collect_num());
        stmt.bindLong(12, entity.getMusic_share_num());
        stmt.bindLong(13, entity.getMusic_play_num());
        stmt.bindLong(14, entity.getIs_favorite());

        String share_url = entity.getShare_url();
        if (share_url != null) {
            stmt.bindString(15, share_url);
        }

        String music_local_path = entity.getMusic_local_path();
        if (music_local_path != null) {
            stmt.bindString(16, music_local_path);
        }

        String music_pic_local_path = entity.getMusic_pic_local_path();
        if (music_pic_local_path != null) {
            stmt.bindString(17, music_pic_local_path);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. For example, with offset
        // 3 the key is read from column 3 and music_name from column 4. A NULL key is returned as
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MusicModel readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the Properties ordinals 0 to 16. Nullable columns turn
        // SQL NULL into Java null, and int columns are read straight with getInt.
        MusicModel entity = new MusicModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // music_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // music_name
                cursor.getInt(offset + 2), // mc_id
                cursor.getInt(offset + 3), // mc_id_1
                cursor.getInt(offset + 4), // mc_id_2
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mc_name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // music_image
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // music_file
                cursor.getInt(offset + 8), // ma_id
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ma_name
                cursor.getInt(offset + 10), // music_collect_num
                cursor.getInt(offset + 11), // music_share_num
                cursor.getInt(offset + 12), // music_play_num
                cursor.getInt(offset + 13), // is_favorite
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // share_url
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // music_local_path
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // music_pic_local_path
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MusicModel entity, int offset) {
        // Refills an existing instance in place from the same columns as the other readEntity, so
        // a reloaded row updates the object callers already hold.
        entity.setMusic_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMusic_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMc_id(cursor.getInt(offset + 2));
        entity.setMc_id_1(cursor.getInt(offset + 3));
        entity.setMc_id_2(cursor.getInt(offset + 4));
        entity.setMc_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMusic_image(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMusic_file(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMa_id(cursor.getInt(offset + 8));
        entity.setMa_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMusic_collect_num(cursor.getInt(offset + 10));
        entity.setMusic_share_num(cursor.getInt(offset + 11));
        entity.setMusic_play_num(cursor.getInt(offset + 12));
        entity.setIs_favorite(cursor.getInt(offset + 13));
        entity.setShare_url(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMusic_local_path(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMusic_pic_local_path(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(MusicModel entity, long rowId) {
        // Writes the new rowId into the entity so later updates and deletes find its row. Because
        // "_id" aliases the rowid, the two values are the same.
        entity.setMusic_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(MusicModel entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getMusic_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(MusicModel entity) {
        // Unlike getKey, this calls entity.getMusic_id() directly, so a null entity throws
        // NullPointerException. A key counts as present whenever it is non-null, 0 included.
        return entity.getMusic_id() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that stored entities of this type may be changed by
        // update calls.
        return true;
    }

}
