/*
 * Describes a one-table greenDAO schema at version 1: the constructors register MusicModelDao,
 * newSession builds sessions from that registration, and DevOpenHelper creates or rebuilds the
 * table when the database file is opened.
 */
package com.torrato.quDancing.model.quwudao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The greenDAO schema of the local music store: creates its tables and opens sessions on them.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        MusicModelDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        MusicModelDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Without this registration daoConfigMap has no entry for MusicModelDao, and sessions
        // could not hand out that DAO.
        registerDaoClass(MusicModelDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded rows per session, so reading the same key twice in one
        // session gives back the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first use; an upgrade drops and recreates them.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Any change of SCHEMA_VERSION deletes every stored music row here; ifExists keeps the
            // drop from failing when the table is absent.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
