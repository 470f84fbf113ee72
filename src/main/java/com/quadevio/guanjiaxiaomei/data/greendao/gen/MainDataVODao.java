/*
 * Stores MainDataVO home-screen objects as rows of the MAIN_DATA SQLite table and reads them back,
 * acting as greenDAO's AbstractDao for that entity. Plain fields go straight into columns. The
 * banner, menu, day-control, task, cache and notice fields each pass through their own converter,
 * which turns them into one TEXT value when writing and parses that value back when reading. The
 * base DAO creates the table with createTable, calls bindValues for each insert or update, and
 * calls readEntity for each cursor row. Column positions 0 to 10 must agree across Properties,
 * createTable, both bindValues methods and both readEntity methods.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.home.DayControlVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.HomeNoticeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainCache;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainDataVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainTaskVo;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainTopVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.MainBannerListConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.MainCacheListEmptyConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.MainControlConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.MainMenuListConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.MainNoticesConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.MainTaskListEmptyConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MAIN_DATA".
 */
public class MainDataVODao extends AbstractDao<MainDataVO, Long> {

    /**
     * The SQL strings below repeat this literal, so renaming the table means changing all of them.
     */
    public static final String TABLENAME = "MAIN_DATA";

    /**
     * Properties of entity MainDataVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the cursor offset readEntity uses and is one less than the
         * bind index in bindValues. AutuId is the only key.
         */
        public final static Property AutuId = new Property(0, Long.class, "autuId", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "user_name");
        public final static Property SubTitle = new Property(2, String.class, "subTitle", false, "sub_title");
        public final static Property NoticeNum = new Property(3, int.class, "noticeNum", false, "notice_num");
        public final static Property WorkStatus = new Property(4, int.class, "workStatus", false, "work_status");
        /**
         * Several column names differ from their field names: banner_list, menu_list, day_control
         * and need_cache. Raw SQL must use these column names, while QueryBuilder code can use the
         * constants.
         */
        public final static Property Banners = new Property(5, String.class, "banners", false, "banner_list");
        public final static Property CommonlyUsedFunctions = new Property(6, String.class, "commonlyUsedFunctions", false, "menu_list");
        public final static Property Dcs = new Property(7, String.class, "dcs", false, "day_control");
        public final static Property JobContent = new Property(8, String.class, "jobContent", false, "job_content");
        public final static Property NeedCacheData = new Property(9, String.class, "needCacheData", false, "need_cache");
        public final static Property Notices = new Property(10, String.class, "notices", false, "notices");
    }

    /**
     * There is one converter per structured column, created with the DAO and reused for every row
     * in both directions. Each one turns its value into the String bound to a TEXT column and
     * turns that String back into the value when reading.
     */
    private final MainBannerListConvert bannersConverter = new MainBannerListConvert();
    private final MainMenuListConvert commonlyUsedFunctionsConverter = new MainMenuListConvert();
    private final MainControlConvert dcsConverter = new MainControlConvert();
    private final MainTaskListEmptyConvert jobContentConverter = new MainTaskListEmptyConvert();
    private final MainCacheListEmptyConvert needCacheDataConverter = new MainCacheListEmptyConvert();
    private final MainNoticesConvert noticesConverter = new MainNoticesConvert();

    public MainDataVODao(DaoConfig config) {
        super(config);
    }

    /**
     * Works like the constructor above, but also hands the owning DaoSession to the base class.
     */
    public MainDataVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY without AUTOINCREMENT, it is SQLite's rowid. An
        // insert with a NULL key gets a new rowid, and rowids of deleted rows can be reused. Only
        // notice_num and work_status are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: autuId
                "\"user_name\" TEXT," + // 1: userName
                "\"sub_title\" TEXT," + // 2: subTitle
                "\"notice_num\" INTEGER NOT NULL ," + // 3: noticeNum
                "\"work_status\" INTEGER NOT NULL ," + // 4: workStatus
                "\"banner_list\" TEXT," + // 5: banners
                "\"menu_list\" TEXT," + // 6: commonlyUsedFunctions
                "\"day_control\" TEXT," + // 7: dcs
                "\"job_content\" TEXT," + // 8: jobContent
                "\"need_cache\" TEXT," + // 9: needCacheData
                "\"notices\" TEXT);"); // 10: notices
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MainDataVO entity) {
        // Statements are compiled once and reused, and the null fields below are skipped rather
        // than bound. Clearing first makes each skipped parameter NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // A bind index is the Property ordinal plus one, because SQLite parameters start at 1. A
        // null key leaves parameter 1 NULL, so SQLite picks the rowid, which updateKeyAfterInsert
        // then copies back.
        Long autuId = entity.getAutuId();
        if (autuId != null) {
            stmt.bindLong(1, autuId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(3, subTitle);
        }
        // Primitive ints cannot be null, so they are always bound, which matches the NOT NULL
        // columns.
        stmt.bindLong(4, entity.getNoticeNum());
        stmt.bindLong(5, entity.getWorkStatus());
 
        List<MainTopVO.BannerVO> banners = entity.getBanners();
        if (banners != null) {
            // Only a non-null value reaches its converter. A null list is stored as SQL NULL, and
            // readEntity maps NULL straight back to null without calling the converter.
            stmt.bindString(6, bannersConverter.convertToDatabaseValue(banners));
        }
 
        List<MenuVO> commonlyUsedFunctions = entity.getCommonlyUsedFunctions();
        if (commonlyUsedFunctions != null) {
            stmt.bindString(7, commonlyUsedFunctionsConverter.convertToDatabaseValue(commonlyUsedFunctions));
        }
 
        DayControlVO dcs = entity.getDcs();
        if (dcs != null) {
            stmt.bindString(8, dcsConverter.convertToDatabaseValue(dcs));
        }
 
        List<MainTaskVo> jobContent = entity.getJobContent();
        if (jobContent != null) {
            stmt.bindString(9, jobContentConverter.convertToDatabaseValue(jobContent));
        }
 
        List<MainCache> needCacheData = entity.getNeedCacheData();
        if (needCacheData != null) {
            stmt.bindString(10, needCacheDataConverter.convertToDatabaseValue(needCacheData));
        }
 
        List<HomeNoticeVO> notices = entity.getNotices();
        if (notices != null) {
            stmt.bindString(11, noticesConverter.convertToDatabaseValue(notices));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MainDataVO entity) {
        // Binds the same values as the DatabaseStatement version, but for Android's
        // SQLiteStatement. Keep the two identical, or stored rows would depend on which statement
        // type the base class uses.
        stmt.clearBindings();
 
        Long autuId = entity.getAutuId();
        if (autuId != null) {
            stmt.bindLong(1, autuId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(3, subTitle);
        }
        stmt.bindLong(4, entity.getNoticeNum());
        stmt.bindLong(5, entity.getWorkStatus());
 
        List<MainTopVO.BannerVO> banners = entity.getBanners();
        if (banners != null) {
            stmt.bindString(6, bannersConverter.convertToDatabaseValue(banners));
        }
 
        List<MenuVO> commonlyUsedFunctions = entity.getCommonlyUsedFunctions();
        if (commonlyUsedFunctions != null) {
            stmt.bindString(7, commonlyUsedFunctionsConverter.convertToDatabaseValue(commonlyUsedFunctions));
        }
 
        DayControlVO dcs = entity.getDcs();
        if (dcs != null) {
            stmt.bindString(8, dcsConverter.convertToDatabaseValue(dcs));
        }
 
        List<MainTaskVo> jobContent = entity.getJobContent();
        if (jobContent != null) {
            stmt.bindString(9, jobContentConverter.convertToDatabaseValue(jobContent));
        }
 
        List<MainCache> needCacheData = entity.getNeedCacheData();
        if (needCacheData != null) {
            stmt.bindString(10, needCacheDataConverter.convertToDatabaseValue(needCacheData));
        }
 
        List<HomeNoticeVO> notices = entity.getNotices();
        if (notices != null) {
            stmt.bindString(11, noticesConverter.convertToDatabaseValue(notices));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset. The isNull check yields null for a NULL
        // _id, which getLong alone cannot express.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MainDataVO readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row, and it is 0 for a
        // plain query. With offset 11, for example, autuId comes from column 11 and notices from
        // column 21. noticeNum and workStatus skip the isNull check because their columns are NOT
        // NULL.
        MainDataVO entity = new MainDataVO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autuId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subTitle
            cursor.getInt(offset + 3), // noticeNum
            cursor.getInt(offset + 4), // workStatus
            cursor.isNull(offset + 5) ? null : bannersConverter.convertToEntityProperty(cursor.getString(offset + 5)), // banners
            cursor.isNull(offset + 6) ? null : commonlyUsedFunctionsConverter.convertToEntityProperty(cursor.getString(offset + 6)), // commonlyUsedFunctions
            cursor.isNull(offset + 7) ? null : dcsConverter.convertToEntityProperty(cursor.getString(offset + 7)), // dcs
            cursor.isNull(offset + 8) ? null : jobContentConverter.convertToEntityProperty(cursor.getString(offset + 8)), // jobContent
            cursor.isNull(offset + 9) ? null : needCacheDataConverter.convertToEntityProperty(cursor.getString(offset + 9)), // needCacheData
            cursor.isNull(offset + 10) ? null : noticesConverter.convertToEntityProperty(cursor.getString(offset + 10)) // notices
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MainDataVO entity, int offset) {
        // Refills an existing object from the same column layout the constructor form uses. Every
        // field is overwritten, so none of the object's earlier state survives.
        entity.setAutuId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNoticeNum(cursor.getInt(offset + 3));
        entity.setWorkStatus(cursor.getInt(offset + 4));
        // Each structured column is null-checked first, so the converters only ever receive
        // non-null strings from here.
        entity.setBanners(cursor.isNull(offset + 5) ? null : bannersConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setCommonlyUsedFunctions(cursor.isNull(offset + 6) ? null : commonlyUsedFunctionsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setDcs(cursor.isNull(offset + 7) ? null : dcsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setJobContent(cursor.isNull(offset + 8) ? null : jobContentConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setNeedCacheData(cursor.isNull(offset + 9) ? null : needCacheDataConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setNotices(cursor.isNull(offset + 10) ? null : noticesConverter.convertToEntityProperty(cursor.getString(offset + 10)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MainDataVO entity, long rowId) {
        // rowId is the rowid SQLite returned for the insert, and since _id is INTEGER PRIMARY KEY
        // it equals the stored key. Writing it back lets later updates and deletes find the row.
        entity.setAutuId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MainDataVO entity) {
        // A null entity gives null, and an entity that was never inserted can also give null.
        if(entity != null) {
            return entity.getAutuId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MainDataVO entity) {
        // Unlike getKey, this method does not check the entity for null, so callers must pass a
        // non-null entity.
        return entity.getAutuId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
