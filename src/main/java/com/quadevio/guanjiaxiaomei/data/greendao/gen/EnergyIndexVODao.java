/*
 * Maps EnergyIndexVO objects to and from the METER_INDEX table for greenDAO. The Property ordinal,
 * the createTable column order, the bind index (ordinal plus one) and the cursor index (offset
 * plus ordinal) must all agree. Four scalar fields are written as integers, and the period list is
 * stored as one TEXT value through a converter. zone_id is declared UNIQUE, so the table holds at
 * most one row per zone.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.EnergyBatchVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.EnergyIndexVO;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.meter.EnergyBatchListConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "METER_INDEX".
 */
public class EnergyIndexVODao extends AbstractDao<EnergyIndexVO, Long> {

    /**
     * createTable and dropTable spell this name out in their own SQL, so a rename must change all
     * three.
     */
    public static final String TABLENAME = "METER_INDEX";

    /**
     * Properties of entity EnergyIndexVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 set column positions, and several columns are named differently from
         * their fields; for example, canCreatePeriod is stored as has_create and periodList as
         * batch_list.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ZoneId = new Property(1, int.class, "zoneId", false, "zone_id");
        public final static Property WaterTableNum = new Property(2, int.class, "waterTableNum", false, "water_num");
        public final static Property ElectricTableNum = new Property(3, int.class, "electricTableNum", false, "ele_num");
        public final static Property CanCreatePeriod = new Property(4, boolean.class, "canCreatePeriod", false, "has_create");
        public final static Property PeriodList = new Property(5, String.class, "periodList", false, "batch_list");
    }

    /**
     * Turns the period list into one string for batch_list and back; a single instance serves
     * every row.
     */
    private final EnergyBatchListConvert periodListConverter = new EnergyBatchListConvert();

    public EnergyIndexVODao(DaoConfig config) {
        super(config);
    }

    public EnergyIndexVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creating the table a no-op when it is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // zone_id is NOT NULL UNIQUE, so a plain insert of a second row for a zone already stored
        // fails with a constraint error, while a NULL _id lets AUTOINCREMENT assign the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"METER_INDEX\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"zone_id\" INTEGER NOT NULL UNIQUE ," + // 1: zoneId
                "\"water_num\" INTEGER NOT NULL ," + // 2: waterTableNum
                "\"ele_num\" INTEGER NOT NULL ," + // 3: electricTableNum
                "\"has_create\" INTEGER NOT NULL ," + // 4: canCreatePeriod
                "\"batch_list\" TEXT);"); // 5: periodList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"METER_INDEX\"";
        db.execSQL(sql);
    }

    /**
     * Binds the six columns for an insert or update at indexes 1 to 6 in ordinal order; the
     * SQLiteStatement overload below must match it.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EnergyIndexVO entity) {
        // Resets earlier bindings so a null id or null period list becomes NULL rather than
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getZoneId());
        stmt.bindLong(3, entity.getWaterTableNum());
        stmt.bindLong(4, entity.getElectricTableNum());
        // canCreatePeriod is stored as 1 or 0 and read back as true for any nonzero value.
        stmt.bindLong(5, entity.getCanCreatePeriod() ? 1L: 0L);
 
        // A null list leaves batch_list NULL and reads back as null; a non-null one is stored as
        // the converter's text.
        List<EnergyBatchVO> periodList = entity.getPeriodList();
        if (periodList != null) {
            stmt.bindString(6, periodListConverter.convertToDatabaseValue(periodList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EnergyIndexVO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getZoneId());
        stmt.bindLong(3, entity.getWaterTableNum());
        stmt.bindLong(4, entity.getElectricTableNum());
        stmt.bindLong(5, entity.getCanCreatePeriod() ? 1L: 0L);
 
        List<EnergyBatchVO> periodList = entity.getPeriodList();
        if (periodList != null) {
            stmt.bindString(6, periodListConverter.convertToDatabaseValue(periodList));
        }
    }

    /**
     * Reads the key from the first column of this entity's block, returning null when that column
     * is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EnergyIndexVO readEntity(Cursor cursor, int offset) {
        // Reads columns offset plus 0 through offset plus 5 into the constructor in ordinal order;
        // the int and boolean columns skip the NULL check because the schema forbids NULL there.
        EnergyIndexVO entity = new EnergyIndexVO(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // zoneId
            cursor.getInt(offset + 2), // waterTableNum
            cursor.getInt(offset + 3), // electricTableNum
            cursor.getShort(offset + 4) != 0, // canCreatePeriod
            cursor.isNull(offset + 5) ? null : periodListConverter.convertToEntityProperty(cursor.getString(offset + 5)) // periodList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EnergyIndexVO entity, int offset) {
        // Refreshes an existing entity in place, using the same offsets and null rules as the
        // constructor version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setZoneId(cursor.getInt(offset + 1));
        entity.setWaterTableNum(cursor.getInt(offset + 2));
        entity.setElectricTableNum(cursor.getInt(offset + 3));
        entity.setCanCreatePeriod(cursor.getShort(offset + 4) != 0);
        entity.setPeriodList(cursor.isNull(offset + 5) ? null : periodListConverter.convertToEntityProperty(cursor.getString(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EnergyIndexVO entity, long rowId) {
        // Copies the row id assigned on insert into the entity so it can be updated or deleted by
        // key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EnergyIndexVO entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EnergyIndexVO entity) {
        // Expects a non-null entity; it is true only when the id is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
