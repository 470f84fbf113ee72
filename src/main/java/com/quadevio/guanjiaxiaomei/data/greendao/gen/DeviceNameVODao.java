/*
 * Persists DeviceNameVO objects in the DEVICE_NAME table through greenDAO's AbstractDao, using the
 * same three-column layout of key, type_id and value. bindValues writes the fields at bind indices
 * 1 to 3; the null checks leave an absent key or value as NULL. readEntity reads them back from
 * cursor columns offset to offset+2. After an insert, updateKeyAfterInsert stores the new row id
 * in the entity, which getKey and hasKey then read, so an inserted object can be updated or
 * deleted by key.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceNameVO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_NAME".
 */
public class DeviceNameVODao extends AbstractDao<DeviceNameVO, Long> {

    public static final String TABLENAME = "DEVICE_NAME";

    /**
     * Properties of entity DeviceNameVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * long.class (primitive) matches the NOT NULL type_id column; the entity field can never
         * be null, so no null check guards it on write or read.
         */
        public final static Property TypeId = new Property(1, long.class, "typeId", false, "type_id");
        public final static Property Value = new Property(2, String.class, "value", false, "value");
    }

    public DeviceNameVODao(DaoConfig config) {
        super(config);
    }

    public DeviceNameVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // type_id is NOT NULL, so any insert must carry a type; bindValues always binds it.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_NAME\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"type_id\" INTEGER NOT NULL ," + // 1: typeId
                "\"value\" TEXT);"); // 2: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_NAME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceNameVO entity) {
        // Statements are reused; clearing makes a null value from this entity bind as NULL instead
        // of inheriting the last entity's value.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally; a typeId of 0 is stored as 0, not as NULL.
        stmt.bindLong(2, entity.typeId);
        String value = entity.value;
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceNameVO entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.typeId);
        String value = entity.value;
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset is read, so callers can get the key without building a
        // whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceNameVO readEntity(Cursor cursor, int offset) {
        DeviceNameVO entity = new DeviceNameVO();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceNameVO entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // typeId is read without an isNull check because the schema forbids NULL in type_id; with
        // offset 2 it comes from column 3.
        entity.typeId = cursor.getLong(offset + 1);
        entity.value = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceNameVO entity, long rowId) {
        // rowId is the id SQLite assigned; if the entity came in with id null and got row 5,
        // entity.id becomes 5.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(DeviceNameVO entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceNameVO entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh existing rows of this entity.
        return true;
    }

}
