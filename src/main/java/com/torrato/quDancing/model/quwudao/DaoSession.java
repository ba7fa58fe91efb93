/*
 * Holds the greenDAO session for the single MusicModel table. The constructor clones that DAO's
 * config from the supplied map, so this session gets its own identity scope. It then builds
 * MusicModelDao on that config and registers it for MusicModel.
 */
package com.torrato.quDancing.model.quwudao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/***********************************************
 * 通过greendao生成的类
 *************************************************/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig musicModelDaoConfig;

    private final MusicModelDao musicModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        musicModelDaoConfig = daoConfigMap.get(MusicModelDao.class).clone();
        musicModelDaoConfig.initIdentityScope(type);

        musicModelDao = new MusicModelDao(musicModelDaoConfig, this);

        registerDao(MusicModel.class, musicModelDao);
    }
    
    public void clear() {
        // Drops the entities cached in the identity scope; rows stored in the database are
        // untouched.
        musicModelDaoConfig.clearIdentityScope();
    }

    public MusicModelDao getMusicModelDao() {
        return musicModelDao;
    }

}
