/*
 * Stores MeterBatchDetailVO objects in the METER_BATCH_DETAIL SQLite table for greenDAO's
 * AbstractDao. Each row carries the _id key, the NOT NULL integers periodId and isFinished, and
 * the nullable texts kind and name. It also holds the List<MeterBatchGroupVO> from groupCountDTO,
 * which groupCountDTOConverter turns into one TEXT value. Writes run through bindValues into slots
 * 1 to 6, reads run through readEntity from cursor columns at an offset, and updateKeyAfterInsert
 * puts the new rowid into id. The four places that list the columns must keep one order.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterBatchDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterBatchGroupVO;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.meter.MeterGroupListConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "METER_BATCH_DETAIL".
 */
public class MeterBatchDetailVODao extends AbstractDao<MeterBatchDetailVO, Long> {

    public static final String TABLENAME = "METER_BATCH_DETAIL";

    /**
     * Properties of entity MeterBatchDetailVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * PeriodId is a primitive int, so it is always bound and read without a null check.
         */
        public final static Property PeriodId = new Property(1, int.class, "periodId", false, "period_id");
        public final static Property Kind = new Property(2, String.class, "kind", false, "kind");
        public final static Property Name = new Property(3, String.class, "name", false, "name");
        /**
         * IsFinished is stored as an int in an INTEGER NOT NULL column, not as a boolean.
         */
        public final static Property IsFinished = new Property(4, int.class, "isFinished", false, "is_finished");
        /**
         * The entity field is groupCountDTO but the column is group_count; queries must use this
         * Property or that column name.
         */
        public final static Property GroupCountDTO = new Property(5, String.class, "groupCountDTO", false, "group_count");
    }

    /**
     * Both bindValues overloads and readEntity share this converter, so the stored text and the
     * rebuilt list match.
     */
    private final MeterGroupListConvert groupCountDTOConverter = new MeterGroupListConvert();

    public MeterBatchDetailVODao(DaoConfig config) {
        super(config);
    }

    public MeterBatchDetailVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty string when ifNotExists is false, giving a plain CREATE TABLE that fails on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"METER_BATCH_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"period_id\" INTEGER NOT NULL ," + // 1: periodId
                "\"kind\" TEXT," + // 2: kind
                "\"name\" TEXT," + // 3: name
                "\"is_finished\" INTEGER NOT NULL ," + // 4: isFinished
                "\"group_count\" TEXT);"); // 5: groupCountDTO
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"METER_BATCH_DETAIL\"";
        db.execSQL(sql);
    }

    /**
     * Binding order follows Properties ordinals plus one: id 1, periodId 2, kind 3, name 4,
     * isFinished 5, group_count 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MeterBatchDetailVO entity) {
        // Resets all slots on this reused statement, so a null kind, name or groupCountDTO is
        // written as NULL rather than the last entity's value.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.periodId);
        String kind = entity.kind;
        if (kind != null) {
            stmt.bindString(3, kind);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }
        // Always bound because the column is NOT NULL; e.g. isFinished 1 binds the long 1 to slot
        // 5.
        stmt.bindLong(5, entity.isFinished);
        List<MeterBatchGroupVO> groupCountDTO = entity.groupCountDTO;
        // A null list leaves slot 6 NULL; the converter only sees non-null lists.
        if (groupCountDTO != null) {
            stmt.bindString(6, groupCountDTOConverter.convertToDatabaseValue(groupCountDTO));
        }
    }

    /**
     * Same steps for an Android SQLiteStatement; the two overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeterBatchDetailVO entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.periodId);
        String kind = entity.kind;
        if (kind != null) {
            stmt.bindString(3, kind);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.isFinished);
        List<MeterBatchGroupVO> groupCountDTO = entity.groupCountDTO;
        if (groupCountDTO != null) {
            stmt.bindString(6, groupCountDTOConverter.convertToDatabaseValue(groupCountDTO));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MeterBatchDetailVO readEntity(Cursor cursor, int offset) {
        MeterBatchDetailVO entity = new MeterBatchDetailVO();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Column index is offset plus the ordinal, e.g. offset 0 reads is_finished from column 4 and
     * group_count from column 5.
     */
    @Override
    public void readEntity(Cursor cursor, MeterBatchDetailVO entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.periodId = cursor.getInt(offset + 1);
        entity.kind = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // Read without a null check; the NOT NULL column guarantees a value for the int field.
        entity.isFinished = cursor.getInt(offset + 4);
        entity.groupCountDTO = cursor.isNull(offset + 5) ? null : groupCountDTOConverter.convertToEntityProperty(cursor.getString(offset + 5));
    }

    /**
     * Saves the rowid of the inserted row into id so later updates target it.
     */
    @Override
    protected final Long updateKeyAfterInsert(MeterBatchDetailVO entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MeterBatchDetailVO entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity, as it reads entity.id directly.
     */
    @Override
    public boolean hasKey(MeterBatchDetailVO entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
