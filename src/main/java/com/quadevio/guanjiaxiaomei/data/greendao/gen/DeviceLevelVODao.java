/*
 * Stores DeviceLevelVO objects in the DEVICE_LEVEL table via greenDAO's AbstractDao, as a nullable
 * long key plus one optional text value. Writes go through the bindValues overloads, which place
 * id and value at bind indices 1 and 2. Reads go through readKey and readEntity, which take them
 * from cursor columns offset and offset+1. When SQLite picks the key on insert,
 * updateKeyAfterInsert stores it in the entity, so getKey and hasKey report it afterwards.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceLevelVO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_LEVEL".
 */
public class DeviceLevelVODao extends AbstractDao<DeviceLevelVO, Long> {

    public static final String TABLENAME = "DEVICE_LEVEL";

    /**
     * Properties of entity DeviceLevelVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Value = new Property(1, String.class, "value", false, "value");
    }

    public DeviceLevelVODao(DaoConfig config) {
        super(config);
    }

    public DeviceLevelVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix gives a plain CREATE TABLE, which fails if DEVICE_LEVEL already exists;
        // the "IF NOT EXISTS " prefix makes a repeat call do nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_LEVEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"value\" TEXT);"); // 1: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_LEVEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceLevelVO entity) {
        // Without this, a null value on a reused statement would keep the previous entity's
        // binding instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String value = entity.value;
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceLevelVO entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String value = entity.value;
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check returns null for a NULL key column instead of relying on what getLong
        // yields there, keeping "no key" apart from a real key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceLevelVO readEntity(Cursor cursor, int offset) {
        DeviceLevelVO entity = new DeviceLevelVO();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceLevelVO entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // value sits one column after the key; with offset 0 it is cursor column 1, while the
        // matching bind index in bindValues is 2.
        entity.value = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceLevelVO entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(DeviceLevelVO entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceLevelVO entity) {
        // This reads entity.id directly, so a null entity throws NullPointerException, whereas
        // getKey returns null for it.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
