/*
 * Wraps a greenDAO session in a lazily created, process-wide singleton that stores and queries
 * MusicModel rows. The constructor initializes the shared DaoManager with the application context
 * and keeps its session, and later calls reuse that session. The write methods other than insert
 * catch exceptions and report success as a boolean, while queries let failures propagate. Paged
 * queries use a fixed page size of 20.
 */
package com.torrato.quDancing.db.utils;

import android.content.Context;
import android.util.Log;

import com.torrato.quDancing.db.DaoManager;
import com.torrato.quDancing.model.quwudao.DaoSession;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.model.quwudao.MusicModelDao;
import com.torrato.quDancing.system.AppContext;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class MusicDbUtil {

    private static final String TAG = MusicDbUtil.class.getSimpleName();
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile MusicDbUtil instance = null;

    private DaoManager mManager;
    private DaoSession mDaoSession;

    private MusicDbUtil(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
        mDaoSession = mManager.getDaoSession();
    }

    /**
     * 获取单例
     */
    public static MusicDbUtil getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each constructing one.
        if (instance == null) {
            synchronized (MusicDbUtil.class) {
                if (instance == null) {
                    instance = new MusicDbUtil(AppContext.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * 完成对单个数据实体的插入
     */
    public boolean insert(MusicModel musicModel) {
        boolean flag = false;

        // The session's insert returns the new row id, and -1 counts as failure. Unlike the other
        // writes, exceptions are not caught here.
        flag = mDaoSession.insert(musicModel) != -1;

        Log.i(TAG, "insert MusicModel :" + flag + "-->" + musicModel.toString());

        return flag;
    }

    /**
     * 完成对数据表的插入,多个内部实际是用一个事务进行处理的
     */
    public boolean insertList(final List<MusicModel> musicModels) {
        boolean flag = false;

        try {
            // All items go through one transaction, so a failure on any of them rolls back the
            // whole list and returns false. insertOrReplace overwrites rows whose key already
            // exists.
            mDaoSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (MusicModel model : musicModels) {
                        mDaoSession.insertOrReplace(model);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 删除单个数据实体
     */
    public boolean delete(MusicModel musicModel) {

        boolean flag = false;

        try {
            mDaoSession.delete(musicModel);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 更新单个数据实体
     */
    public boolean update(MusicModel musicModel) {
        boolean flag = false;

        try {
            mDaoSession.update(musicModel);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * 查询记录
     */
    public List<MusicModel> queryAll() {
        return mDaoSession.loadAll(MusicModel.class);

    }

    // 分页查询
    public List<MusicModel> queryOffset(int pag) {

        // Pages start at zero and hold 20 rows: pag 2 skips 40 rows and returns rows 41 to 60.
        return mDaoSession.queryBuilder(MusicModel.class).offset(pag * 20).limit(20).list();
    }

    /**
     * 删除数据表中所有
     */
    public boolean deleteAll() {
        boolean flag = false;

        try {
            mDaoSession.deleteAll(MusicModel.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }


    /**
     * 查询歌曲详情
     */
    public MusicModel queryMusicById(long Id) {
        // Returns null when no row has this key.
        return mDaoSession.load(MusicModel.class, Id);
    }

    public List<MusicModel> queryMusicByNativeSql(String sql, String[] conditions) {
        // Takes the session from the manager again instead of using the cached field, and passes
        // sql and conditions unchanged to queryRaw.
        return mManager.getDaoSession().queryRaw(MusicModel.class, sql, conditions);
    }

    /*** 查询所有歌曲*/
    public List<MusicModel> queryMusicByGroup() {
        // The raw condition "1 GROUP BY MC_ID" makes the WHERE test always true and appends a
        // grouping, so one row comes back per distinct MC_ID.
        List<MusicModel> classMusicList = mManager.getDaoSession().queryBuilder(MusicModel.class).where(new WhereCondition.StringCondition("1 GROUP BY MC_ID")).list();
        return classMusicList;
    }


    /**
     * 查询歌曲详情
     */
    public List<MusicModel> queryMusicByQueryBuilder(long id) {
        // Matches on the Music_id property rather than the primary key, so the result may hold
        // several rows or none.
        return mDaoSession.queryBuilder(MusicModel.class).where(MusicModelDao.Properties.Music_id.eq(id)).list();
    }


    //根据分类查询歌单
    public List<MusicModel> queryMusicByMcid(int pag, long mcid) {
        // Adds a category filter to the same 20-row paging as queryOffset; for example, pag 0 with
        // mcid 5 gives the first 20 rows whose Mc_id is 5.
        return mDaoSession.queryBuilder(MusicModel.class).where(MusicModelDao.Properties.Mc_id.eq(mcid)).offset(pag * 20).limit(20).list();
    }


}
