/*
 * Persists DraftDeviceVO objects in the DRAFT_DEVICE table via greenDAO's AbstractDao: a nullable
 * key, two required numbers (zone_id and draft_time) and nine optional text columns. The
 * bindValues overloads write the eleven fields at bind indices 1 to 11, and readEntity reads them
 * from cursor columns offset to offset+10. The images list has no column type of its own, so it
 * passes through the imagesConverter field as a single string on write and is rebuilt on read.
 * Several property names differ from their column names, so queries must use the Properties
 * constants. updateKeyAfterInsert stores the key SQLite assigns.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftDeviceVO;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.other.StringListConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DRAFT_DEVICE".
 */
public class DraftDeviceVODao extends AbstractDao<DraftDeviceVO, Long> {

    public static final String TABLENAME = "DRAFT_DEVICE";

    /**
     * Properties of entity DraftDeviceVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ZoneId = new Property(1, int.class, "zoneId", false, "zone_id");
        public final static Property OperaName = new Property(2, String.class, "operaName", false, "opera_name");
        /**
         * The property typeAndName lives in column type_name; a raw query written against a column
         * named after the property would fail.
         */
        public final static Property TypeAndName = new Property(3, String.class, "typeAndName", false, "type_name");
        public final static Property DeviceCode = new Property(4, String.class, "deviceCode", false, "device_code");
        public final static Property Model = new Property(5, String.class, "model", false, "model");
        public final static Property Location = new Property(6, String.class, "location", false, "location");
        public final static Property DraftTime = new Property(7, long.class, "draftTime", false, "draft_time");
        public final static Property PostUrl = new Property(8, String.class, "postUrl", false, "post_url");
        /**
         * postParams is stored in post_param, singular, unlike the property name.
         */
        public final static Property PostParams = new Property(9, String.class, "postParams", false, "post_param");
        /**
         * Declared as String.class because the column holds the converted text, even though the
         * entity field is a List<String>.
         */
        public final static Property Images = new Property(10, String.class, "images", false, "images");
    }

    /**
     * One converter instance serves every bind and read of images in this DAO; its two methods
     * must be inverses for a list to survive a round trip.
     */
    private final StringListConvert imagesConverter = new StringListConvert();

    public DraftDeviceVODao(DaoConfig config) {
        super(config);
    }

    public DraftDeviceVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // zone_id and draft_time are NOT NULL and match primitive fields; every other column
        // except the key accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT_DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"zone_id\" INTEGER NOT NULL ," + // 1: zoneId
                "\"opera_name\" TEXT," + // 2: operaName
                "\"type_name\" TEXT," + // 3: typeAndName
                "\"device_code\" TEXT," + // 4: deviceCode
                "\"model\" TEXT," + // 5: model
                "\"location\" TEXT," + // 6: location
                "\"draft_time\" INTEGER NOT NULL ," + // 7: draftTime
                "\"post_url\" TEXT," + // 8: postUrl
                "\"post_param\" TEXT," + // 9: postParams
                "\"images\" TEXT);"); // 10: images
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DraftDeviceVO entity) {
        // Nine fields are bound only when non-null; clearing first makes each of those bind as
        // NULL, rather than keep a value from the previous entity on a reused statement.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // zoneId is an int passed to bindLong, which widens it without loss; it is read back with
        // getInt.
        stmt.bindLong(2, entity.zoneId);
        String operaName = entity.operaName;
        if (operaName != null) {
            stmt.bindString(3, operaName);
        }
        String typeAndName = entity.typeAndName;
        if (typeAndName != null) {
            stmt.bindString(4, typeAndName);
        }
        String deviceCode = entity.deviceCode;
        if (deviceCode != null) {
            stmt.bindString(5, deviceCode);
        }
        String model = entity.model;
        if (model != null) {
            stmt.bindString(6, model);
        }
        String location = entity.location;
        if (location != null) {
            stmt.bindString(7, location);
        }
        // draftTime is a primitive long, always bound; a value of 0 is stored as 0.
        stmt.bindLong(8, entity.draftTime);
        String postUrl = entity.postUrl;
        if (postUrl != null) {
            stmt.bindString(9, postUrl);
        }
        String postParams = entity.postParams;
        if (postParams != null) {
            stmt.bindString(10, postParams);
        }
        // A null list stays NULL in the column; a non-null list, empty or not, goes through the
        // converter.
        List<String> images = entity.images;
        if (images != null) {
            // For example, a two-element list becomes one string at index 11, and readEntity turns
            // it back into a list.
            stmt.bindString(11, imagesConverter.convertToDatabaseValue(images));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DraftDeviceVO entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.zoneId);
        String operaName = entity.operaName;
        if (operaName != null) {
            stmt.bindString(3, operaName);
        }
        String typeAndName = entity.typeAndName;
        if (typeAndName != null) {
            stmt.bindString(4, typeAndName);
        }
        String deviceCode = entity.deviceCode;
        if (deviceCode != null) {
            stmt.bindString(5, deviceCode);
        }
        String model = entity.model;
        if (model != null) {
            stmt.bindString(6, model);
        }
        String location = entity.location;
        if (location != null) {
            stmt.bindString(7, location);
        }
        stmt.bindLong(8, entity.draftTime);
        String postUrl = entity.postUrl;
        if (postUrl != null) {
            stmt.bindString(9, postUrl);
        }
        String postParams = entity.postParams;
        if (postParams != null) {
            stmt.bindString(10, postParams);
        }
        List<String> images = entity.images;
        if (images != null) {
            stmt.bindString(11, imagesConverter.convertToDatabaseValue(images));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DraftDeviceVO readEntity(Cursor cursor, int offset) {
        DraftDeviceVO entity = new DraftDeviceVO();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DraftDeviceVO entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // Read without an isNull check because zone_id is NOT NULL; with offset 0 it is column 1.
        entity.zoneId = cursor.getInt(offset + 1);
        entity.operaName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.typeAndName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.deviceCode = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.model = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.location = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        // draftTime is at column offset+7, matching bind index 8.
        entity.draftTime = cursor.getLong(offset + 7);
        entity.postUrl = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.postParams = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        // The isNull check keeps a NULL images column as a null list; only a present string is
        // handed to the converter.
        entity.images = cursor.isNull(offset + 10) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(DraftDeviceVO entity, long rowId) {
        // A draft inserted with id null gets the new row id here, for example 3, so later updates
        // of this draft hit row 3.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(DraftDeviceVO entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DraftDeviceVO entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
