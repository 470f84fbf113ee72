/*
 * Keeps per-user, per-zone caches of the home tool list and the "my menus" list in two greenDAO
 * tables. Each call reads the current user id and zone id from LoginUtils, so results follow
 * whoever is logged in at that moment. Writes are upserts: the existing row for that user and zone
 * is looked up, its id is copied onto the new object and the row is updated, and otherwise a new
 * row is inserted. Reads return the cached list, or null when no row exists, and init() hands out
 * one shared instance.
 */
package com.quadevio.guanjiaxiaomei.data.greendao;

import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenusCacheVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.Tools;
import com.quadevio.guanjiaxiaomei.data.entitys.home.ToolsCacheVO;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DaoMaster;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DaoSession;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.MenusCacheVODao;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.ToolsCacheVODao;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.List;

public class OtherCacheDbManager {
    private static OtherCacheDbManager mInstance;
    private DBManager mDBManager = DBManager.init();
    /**
     * Field initializers run in declaration order, so mDBManager is set before this session is
     * opened on its writable database, and the two DAOs below are taken from this session.
     */
    private DaoSession mDaoSession = new DaoMaster(mDBManager.getWritableDatabase()).newSession();
    private ToolsCacheVODao mToolsCacheVODao = mDaoSession.getToolsCacheVODao();
    private MenusCacheVODao mMenusCacheVODao = mDaoSession.getMenusCacheVODao();

    /**
     * Lazily creates the single instance; the second null check inside the lock keeps two racing
     * threads from each constructing one.
     */
    public static OtherCacheDbManager init() {
        if (mInstance == null) {
            synchronized (OtherCacheDbManager.class) {
                if (mInstance == null) {
                    mInstance = new OtherCacheDbManager();
                }
            }
        }
        return mInstance;
    }

    public void insertTools(List<Tools> tools) {
        int userId = LoginUtils.getInstance().getUserId();
        int zoneId = LoginUtils.getInstance().getZoneId();
        ToolsCacheVO data = new ToolsCacheVO(userId, zoneId, tools);
        ToolsCacheVO cache = getToolsCache(userId, zoneId);
        if (cache != null) {
            // Copying the stored id makes update() overwrite the existing row; inserting instead
            // would leave two rows for the same user and zone, and unique() in getToolsCache
            // throws when more than one row matches.
            data.id = cache.id;
            mToolsCacheVODao.update(data);
        } else {
            mToolsCacheVODao.insert(data);
        }
    }

    /**
     * unique() yields null when no row has this user id and zone id, which is what decides between
     * update and insert above.
     */
    private ToolsCacheVO getToolsCache(int userId, int zoneId) {
        return mToolsCacheVODao.queryBuilder()
                .where(ToolsCacheVODao.Properties.UserId.eq(userId))
                .where(ToolsCacheVODao.Properties.ZoneId.eq(zoneId)).unique();
    }

    public List<Tools> getHomeTools() {
        int userId = LoginUtils.getInstance().getUserId();
        int zoneId = LoginUtils.getInstance().getZoneId();
        ToolsCacheVO cacheVO = getToolsCache(userId, zoneId);
        return cacheVO == null ? null : cacheVO.tools;
    }

    /**
     * Only the row of the currently logged-in user and zone is deleted; rows of other users stay.
     */
    public void removeMyMenus() {
        MenusCacheVO cache = getCacheMyMenus();
        if (cache != null) {
            mMenusCacheVODao.delete(cache);
        }
    }

    public void insertMyMenus(List<MenuVO> menuVOS) {
        int userId = LoginUtils.getInstance().getUserId();
        int zoneId = LoginUtils.getInstance().getZoneId();
        MenusCacheVO data = new MenusCacheVO(userId, zoneId, menuVOS);
        // getCacheMyMenus reads LoginUtils again on its own rather than reusing userId and zoneId
        // from above.
        MenusCacheVO cache = getCacheMyMenus();
        if (cache != null) {
            data.id = cache.id;
            mMenusCacheVODao.update(data);
        } else {
            mMenusCacheVODao.insert(data);
        }
    }

    private MenusCacheVO getCacheMyMenus() {
        int userId = LoginUtils.getInstance().getUserId();
        int zoneId = LoginUtils.getInstance().getZoneId();
        return mMenusCacheVODao.queryBuilder()
                .where(MenusCacheVODao.Properties.UserId.eq(userId))
                .where(MenusCacheVODao.Properties.ZoneId.eq(zoneId)).unique();
    }

    /**
     * Returns null rather than an empty list when the current user and zone have no cached menus.
     */
    public List<MenuVO> getMyMenus() {
        MenusCacheVO cacheVO = getCacheMyMenus();
        return cacheVO == null ? null : cacheVO.menus;
    }
}
