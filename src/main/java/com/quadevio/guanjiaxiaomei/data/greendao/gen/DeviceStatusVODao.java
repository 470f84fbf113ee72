/*
 * Keeps DeviceStatusVO objects in the DEVICE_STATUS table through greenDAO's AbstractDao, as a
 * nullable long key and two optional text columns, text and value. The two bindValues overloads
 * fill a statement at indices 1 to 3, skipping null fields so that they stay NULL. readEntity
 * mirrors this from cursor columns offset to offset+2, turning NULL back into null.
 * updateKeyAfterInsert copies the id SQLite chose on insert into the entity, and getKey and hasKey
 * read that field.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceStatusVO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_STATUS".
 */
public class DeviceStatusVODao extends AbstractDao<DeviceStatusVO, Long> {

    public static final String TABLENAME = "DEVICE_STATUS";

    /**
     * Properties of entity DeviceStatusVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * text and value are both strings with their own columns; the ordinal sets their order,
         * text at 1 and value at 2.
         */
        public final static Property Text = new Property(1, String.class, "text", false, "text");
        public final static Property Value = new Property(2, String.class, "value", false, "value");
    }

    public DeviceStatusVODao(DaoConfig config) {
        super(config);
    }

    public DeviceStatusVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both text columns allow NULL, so an entity with neither field set still inserts as a row
        // holding only its key.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"text\" TEXT," + // 1: text
                "\"value\" TEXT);"); // 2: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceStatusVO entity) {
        // Clearing is needed because only non-null fields are bound below; any parameter not bound
        // stays NULL after the clear.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // For example, text null and value "on" leave index 2 NULL and bind "on" at index 3.
        String text = entity.text;
        if (text != null) {
            stmt.bindString(2, text);
        }
        String value = entity.value;
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceStatusVO entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String text = entity.text;
        if (text != null) {
            stmt.bindString(2, text);
        }
        String value = entity.value;
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceStatusVO readEntity(Cursor cursor, int offset) {
        DeviceStatusVO entity = new DeviceStatusVO();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceStatusVO entity, int offset) {
        // Each column is null-checked, so a NULL text or value reads back as null rather than an
        // empty string.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.text = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.value = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceStatusVO entity, long rowId) {
        // Writing rowId into entity.id ties this object to the row just inserted, so hasKey
        // becomes true.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(DeviceStatusVO entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceStatusVO entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows updating and refreshing stored DeviceStatusVO rows through this DAO.
        return true;
    }

}
