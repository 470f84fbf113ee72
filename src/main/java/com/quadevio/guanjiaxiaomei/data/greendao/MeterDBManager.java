/*
 * Caches meter-reading data in the same database: per-meter reading rows (METER_ITEM), batch
 * details per period and kind, and one reading-index row per zone. Meter rows are identified by
 * table_id, period_id and zone_id, with the zone read from LoginUtils at each call.
 * insertMeterListCache merges server lists into the cache on a background thread, keeping any
 * locally entered reading that has not been sent yet. updateMeterInput stores a newly typed
 * reading. A row counts as waiting for upload when is_write is 0 and both recent_num and
 * this_write_time are non-empty; getWaitUploadMeterCache applies this rule through the DAO and
 * getShowWaitUpload through raw SQL.
 */
package com.quadevio.guanjiaxiaomei.data.greendao;

import android.database.Cursor;

import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.EnergyIndexVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterBatchDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterItemVO;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DaoMaster;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DaoSession;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.EnergyIndexVODao;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.MeterBatchDetailVODao;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.MeterItemVODao;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.ThreadUtil;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class MeterDBManager {
    /**
     * Single shared instance, created on first init() with the same double-checked locking as
     * DraftDbManager.
     */
    private static MeterDBManager mInstance;
    private DBManager mDBManager;
    private DaoSession mDaoSession;
    private Database mDatabase;
    private MeterItemVODao mMeterDao;
    private MeterBatchDetailVODao mBatchDao;
    private EnergyIndexVODao mIndexDao;

    private MeterDBManager() {
        mDBManager = DBManager.init();
        // DAOs and mDatabase share one session, so raw SQL on METER_ITEM and mMeterDao see the
        // same rows.
        mDaoSession = new DaoMaster(mDBManager.getWritableDatabase()).newSession();
        mDatabase = mDaoSession.getDatabase();
        mMeterDao = mDaoSession.getMeterItemVODao();
        mBatchDao = mDaoSession.getMeterBatchDetailVODao();
        mIndexDao = mDaoSession.getEnergyIndexVODao();
    }

    public static MeterDBManager init() {
        if (mInstance == null) {
            synchronized (MeterDBManager.class) {
                if (mInstance == null) {
                    mInstance = new MeterDBManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * <备注: _id 保持不变>
     *
     * @param detailVO
     */
    public void insertBatchDetail(MeterBatchDetailVO detailVO) {
        // Upsert keyed by (periodId, kind): an existing row's id is copied onto detailVO so update
        // overwrites that row and keeps its _id; otherwise a new row is inserted.
        MeterBatchDetailVO batchDetailVO = getBatchGroupDetail(detailVO.periodId, detailVO.kind);
        if (batchDetailVO != null) {
            detailVO.id = batchDetailVO.id;
            mBatchDao.update(detailVO);
        } else {
            mBatchDao.insert(detailVO);
        }
    }

    /**
     * 查询batch 状态下的, 某个类型的数据
     *
     * @param batchId
     * @param type    仪表类型
     */
    public MeterBatchDetailVO getBatchGroupDetail(int batchId, String type) {
        // batchId is compared with PeriodId; returns null when nothing matches and throws if two
        // rows share the pair.
        return mBatchDao.queryBuilder().where(MeterBatchDetailVODao.Properties.PeriodId.eq(batchId)).
                where(MeterBatchDetailVODao.Properties.Kind.eq(type)).
                unique();
    }

    public void insertEnergyIndex(EnergyIndexVO indexVO) {
        // Keeps one index row per zone: when one exists its id is reused, so save, which updates
        // entities that have a key and inserts those that do not, overwrites it.
        EnergyIndexVO energyIndex = getEnergyIndex();
        if (energyIndex != null) {
            indexVO.id = energyIndex.id;
        }
        // The zone is always set to the current login's zone, which is what getEnergyIndex filters
        // on.
        indexVO.zoneId = LoginUtils.getInstance().getZoneId();
        mIndexDao.save(indexVO);
    }

    /**
     * 获取当前小区的抄表指标
     */
    public EnergyIndexVO getEnergyIndex() {
        return mIndexDao.queryBuilder().where(EnergyIndexVODao.Properties.ZoneId.
                eq(LoginUtils.getInstance().getZoneId())).
                unique();
    }

    /**
     * 查询等待上传的抄表记录
     *
     * @param batchId
     * @param groudId groupId > -1 按照组查
     */
    public List<MeterItemVO> getWaitUploadMeterCache(int batchId, int groudId) {
        // Pending upload means a row not yet written on the server with both recent_num and
        // this_write_time non-empty. SQL NULL fails notEq too, so NULL rows are excluded.
        QueryBuilder<MeterItemVO> queryBuilder = mMeterDao.queryBuilder().
                where(MeterItemVODao.Properties.ZoneId.eq(LoginUtils.getInstance().getZoneId())).
                where(MeterItemVODao.Properties.PeriodId.eq(batchId)).
                where(MeterItemVODao.Properties.IsWrite.eq(0));
        // A group id of -1 or less means every group of the period.
        if (groudId > -1) {
            queryBuilder.where(MeterItemVODao.Properties.GroupId.eq(groudId));
        }
        return queryBuilder.
                where(MeterItemVODao.Properties.RecentNum.notEq("")).
                where(MeterItemVODao.Properties.ThisWriteTime.notEq("")).
                list();
    }


    /**
     * 查询是否显示待上上传数量
     *
     * @param batchId
     * @param groupId
     */
    public boolean getShowWaitUpload(int batchId, int groupId) {
        // Applies the same pending-upload rule as getWaitUploadMeterCache, but as a COUNT so no
        // rows are loaded; the count is read by the column name COUNT(*). For example, 3 matching
        // rows give true and 0 give false.
        StringBuilder sbSql = new StringBuilder("SELECT COUNT(*) FROM METER_ITEM WHERE zone_id=").
                append(LoginUtils.getInstance().getZoneId()).
                append(" AND period_id=").
                append(batchId).
                append(" AND is_write=0 AND recent_num !='' AND this_write_time!=''");
        if (groupId > -1) {
            sbSql.append(" AND group_id=").append(groupId);
        }
        String sql = sbSql.toString();
        boolean isShow = false;
        // The cursor is closed after reading; an empty cursor leaves isShow false.
        Cursor cursor = mDatabase.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) { //指向头
                int size = cursor.getInt(cursor.getColumnIndex("COUNT(*)"));
                if (size > 0) {
                    isShow = true;
                } else {
                    isShow = false;
                }
                L.e("db_test", "获取待上传传的条数计数: " + size);
            }
            cursor.close();
        }
        return isShow;
    }


    /**
     * 获取某个批次的抄表数据
     *
     * @param batchId
     * @param groupId
     * @param isWrite
     * @param isUnnormal
     * @param tableName
     */
    public List<MeterItemVO> getMeterList(int batchId, int groupId, int isWrite,
                                          String isUnnormal, String tableName) {
        // isWrite is matched exactly; removeAlredyReadMeter treats 1 as already read.
        QueryBuilder<MeterItemVO> queryBuilder = mMeterDao.queryBuilder().
                where(MeterItemVODao.Properties.ZoneId.eq(LoginUtils.getInstance().getZoneId())).
                where(MeterItemVODao.Properties.PeriodId.eq(batchId)).
                where(MeterItemVODao.Properties.IsWrite.eq(isWrite));

        if (groupId > -1) {
            queryBuilder.where(MeterItemVODao.Properties.GroupId.eq(groupId));
        }
        if (StringUtils.isNotEmpty(isUnnormal)) {
            // A non-empty isUnnormal must be a decimal integer string, or Integer.valueOf throws
            // NumberFormatException.
            int isUn = Integer.valueOf(isUnnormal);
            queryBuilder.where(MeterItemVODao.Properties.IsUnNormal.eq(isUn));
        }
        if (StringUtils.isNotEmpty(tableName)) {
            // tableName is a substring match through LIKE '%name%', so any % or _ it contains acts
            // as a wildcard.
            queryBuilder.where(MeterItemVODao.Properties.TableName.like("%" + tableName + "%"));
        }
        return queryBuilder.list();
    }

    /**
     * 输入存入数据数据之后, 更新数据库数据
     *
     * @param tableId
     * @param batchId
     * @param input        输入的本次读数
     * @param writeTime    抄表时间
     * @param isUnNormal
     * @param isUnNormalId
     * @param thisUseValue
     * @param thisUseCount
     */
    public void updateMeterInput(int tableId, int batchId, String input, String writeTime,
                                 int isUnNormal, int isUnNormalId, float thisUseValue, String thisUseCount) {
        //更新数据库
        String sql = "UPDATE " + "METER_ITEM"
                + " SET is_un_normal=" + isUnNormal
                + ",un_normal_type=" + isUnNormalId
                + ",this_use_value=" + thisUseValue
                + ",this_use_count=?"
                + ",recent_num=?"
                + ",this_write_time=?"
                + " WHERE table_id=" + tableId
                + " AND period_id=" + batchId
                + " AND zone_id=" + LoginUtils.getInstance().getZoneId();
        // Numbers are written into the SQL text, while the three strings are bound in order to the
        // placeholders this_use_count, recent_num and this_write_time. String.valueOf turns a null
        // argument into the text "null". Errors are logged and swallowed, and if no row matches
        // nothing changes.
        try {
            L.e("db_test", "输入数据, 更新数据库: " + sql);
            mDatabase.execSQL(sql, new Object[]{String.valueOf(thisUseCount), String.valueOf(input),
                    String.valueOf(writeTime)});
        } catch (Exception e) {
            L.e("db_test", "更新失败: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 获取缓存中的本次读数
     *
     * @param batchId
     * @param tableId
     */
    public String getCacheRecent(int batchId, int tableId) {
        // Reads recent_num of the first matching row and returns "" when there is none. The text
        // "null", which updateMeterInput stores for a null input, is mapped to ""; a SQL NULL
        // comes back from getString as null.
        String selectSql = "SELECT recent_num FROM " + "METER_ITEM" + " WHERE table_id=" + tableId
                + " AND period_id=" + batchId
                + " AND zone_id=" + LoginUtils.getInstance().getZoneId();
        Cursor cursor = mDatabase.rawQuery(selectSql, null);
        String receNum = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) { //指向头
                receNum = cursor.getString(cursor.getColumnIndex("recent_num"));
                if ("null".equals(receNum)) {
                    receNum = "";
                }
            }
            cursor.close();
        }
        return receNum;
    }

    /**
     * 插入到仪表缓存列表
     *
     * @param cacheList
     */
    public void insertMeterListCache(final List<MeterItemVO> cacheList) {
        L.e("db_test", "缓存的数据的条数: " + (cacheList == null ? 0 : cacheList.size()));
        // The merge runs on a ThreadUtil worker, so this method returns before any row is written
        // and the caller should leave cacheList unchanged meanwhile.
        if (cacheList != null && cacheList.size() > 0) {
            //这个过程在新线程中完成
            ThreadUtil.executeMore(new Runnable() {
                @Override
                public void run() {
                    for (MeterItemVO meterItemVO : cacheList) {
                        //查询是否已缓存
                        String selectSql = "SELECT * FROM " + "METER_ITEM" + " WHERE table_id=" + meterItemVO.tableId
                                + " AND period_id=" + meterItemVO.periodId
                                + " AND zone_id=" + LoginUtils.getInstance().getZoneId();
                        // Each item is looked up by its table_id, period_id and the current zone;
                        // only the first matching row is merged.
                        Cursor cursor = mDatabase.rawQuery(selectSql, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) { //指向头
                                long dbId = cursor.getLong(cursor.getColumnIndex("_id"));
                                int isUnNormal = cursor.getInt(cursor.getColumnIndex("is_un_normal"));
                                float thisUseValue = cursor.getFloat(cursor.getColumnIndex("this_use_value"));
                                String thisUseCount = cursor.getString(cursor.getColumnIndex("this_use_count"));
                                String recentNum = cursor.getString(cursor.getColumnIndex("recent_num"));
                                String thisWriteTime = cursor.getString(cursor.getColumnIndex("this_write_time"));
                                // The cursor is closed as soon as the stored values are copied
                                // out, before any write on the same database.
                                cursor.close();
                                StringBuilder sbSql = new StringBuilder("UPDATE " + "METER_ITEM"
                                        + " SET is_un_normal=");
                                //只更新对应表的_id
                                if (meterItemVO.isWrite == 0
                                        && StringUtils.isNotEmpty(thisWriteTime)
                                        && StringUtils.isNotEmpty(recentNum)) {
                                    // When the server item is unread and the local row holds a
                                    // reading and a time, the row's own stored values are written
                                    // back onto it, so the pending local reading survives and the
                                    // server item's fields are not applied.
                                    sbSql.append(isUnNormal).
                                            append(",this_use_value=").append(thisUseValue).
                                            append(",this_use_count=?").
                                            append(",recent_num=?").
                                            append(",this_write_time=?").
                                            append(" WHERE _id=").append(dbId);
                                } else { // 服务器已抄或本地无待上传读数: 以服务器数据为准
                                    // Copying the local _id makes update overwrite that row with
                                    // every field of the server item, including any local reading.
                                    meterItemVO.id = dbId;
                                    meterItemVO.setZoneId(LoginUtils.getInstance().getZoneId());
                                    mMeterDao.update(meterItemVO);
                                    // continue skips the raw UPDATE below, which serves only the
                                    // branch that keeps the local values.
                                    continue;
                                }
                                String sql = sbSql.toString();
                                try {
                                    L.e("db_test", "缓存列表 id: " + dbId);
                                    L.e("db_test", "缓存列表更新: " + sql);
                                    // A NULL this_use_count read from the row is stored back as
                                    // the text "null" because of String.valueOf.
                                    mDatabase.execSQL(sql, new Object[]{String.valueOf(thisUseCount), recentNum,
                                            thisWriteTime});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else { //不存在, 直接插入
                                cursor.close();
                                // New items get the current zone before insert, so the
                                // zone-filtered queries find them.
                                meterItemVO.setZoneId(LoginUtils.getInstance().getZoneId());
                                mMeterDao.insert(meterItemVO);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * 删除对应批次对应表的数据
     *
     * @param batchId
     * @param tableId
     */
    public void removeMeter(int batchId, int tableId) {
        // Deletes every row for that meter and period in the current zone; failures are only
        // logged.
        String sql = "DELETE FROM " + "METER_ITEM"
                + " WHERE zone_id=" + LoginUtils.getInstance().getZoneId()
                + " AND table_id=" + tableId
                + " AND period_id=" + batchId;
        try {
            L.e("db_test", "删除一条数据: " + sql);
            mDatabase.execSQL(sql);
        } catch (Exception e) {
            L.e("db_test", "=============删除失败==============:" + tableId + " ," + batchId);
            e.printStackTrace();
        }
    }

    /**
     * 删除该批次已抄表的数据
     *
     * @param batchId
     */
    public void removeAlredyReadMeter(int batchId) {
        // Removes only rows of the period marked is_write=1 in the current zone, so unread and
        // pending rows stay.
        String sql = "DELETE FROM " + "METER_ITEM"
                + " WHERE zone_id=" + LoginUtils.getInstance().getZoneId()
                + " AND is_write=1 AND period_id=" + batchId;
        try {
            L.e("db_test", "删除已抄表: " + sql);
            mDatabase.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("db_test", "=============删除失败==============:" + batchId);
        }
    }
}
