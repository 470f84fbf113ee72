/*
 * Maps DeviceTypeVO objects to the DEVICE_TYPE table with greenDAO's AbstractDao: a nullable long
 * key and an optional name. bindValues fills bind indices 1 and 2, and readEntity reads cursor
 * columns offset and offset+1. When the key is null on insert, SQLite assigns one, and
 * updateKeyAfterInsert records it in the entity for later getKey and hasKey calls.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceTypeVO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_TYPE".
 */
public class DeviceTypeVODao extends AbstractDao<DeviceTypeVO, Long> {

    public static final String TABLENAME = "DEVICE_TYPE";

    /**
     * Properties of entity DeviceTypeVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The property is called name, and so is its column; query code should use this constant
         * rather than a literal.
         */
        public final static Property Name = new Property(1, String.class, "name", false, "name");
    }

    public DeviceTypeVODao(DaoConfig config) {
        super(config);
    }

    public DeviceTypeVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is the SQLite row id, so leaving it NULL on insert makes
        // SQLite choose a value.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"name\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceTypeVO entity) {
        // Clearing resets all parameters to NULL, which is how a null id or name ends up stored as
        // NULL here.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            // name is bound at index 2; bind indices are 1-based, so this is the second column.
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceTypeVO entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0, the key is column 0; a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceTypeVO readEntity(Cursor cursor, int offset) {
        DeviceTypeVO entity = new DeviceTypeVO();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceTypeVO entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // A NULL name column gives a null name field; with offset 4 it comes from column 5.
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceTypeVO entity, long rowId) {
        // The assigned row id replaces the entity's null id, so a follow-up update finds the same
        // row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(DeviceTypeVO entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceTypeVO entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
