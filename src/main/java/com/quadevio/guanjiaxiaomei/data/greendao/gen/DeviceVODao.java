/*
 * Maps DeviceVO objects to and from rows of the SQLite table DEVICE through greenDAO's
 * AbstractDao, keyed by a primitive long id stored in column "_id". The Properties ordinals, the
 * column order in createTable, the 1-based parameter indices in both bindValues overloads and the
 * offset-based cursor indices in both readEntity methods all describe one column order, so a
 * column added or moved must be changed in every one of them. The list fields qrIds and images
 * pass through StringListConvert when written and when read. Nullable strings and the Byte field
 * are left unbound when null, so they are stored as NULL and read back as null, while primitive
 * fields are bound unconditionally. After an insert, the new row id is written back into the
 * entity.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.other.StringListConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE".
 */
public class DeviceVODao extends AbstractDao<DeviceVO, Long> {

    /**
     * The same table name is also written literally inside the SQL built by createTable and
     * dropTable, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "DEVICE";

    /**
     * Properties of entity DeviceVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make this the key column; because the Java type is
         * primitive long, an entity id can never be null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Declared as String.class because the column holds the single string produced by
         * qrIdsConverter, even though the entity field is a List<String>.
         */
        public final static Property QrIds = new Property(1, String.class, "qrIds", false, "qr_ids");
        public final static Property Type = new Property(2, int.class, "type", false, "type");
        public final static Property Name = new Property(3, String.class, "name", false, "name");
        public final static Property Model = new Property(4, String.class, "model", false, "model");
        public final static Property Factory = new Property(5, String.class, "factory", false, "factory");
        public final static Property FactoryCode = new Property(6, String.class, "factoryCode", false, "factory_code");
        public final static Property InstallLocation = new Property(7, String.class, "installLocation", false, "install_location");
        public final static Property Status = new Property(8, String.class, "status", false, "status");
        /**
         * Boxed Byte, so this is the only numeric property that can be null; it is stored in an
         * INTEGER column without NOT NULL.
         */
        public final static Property BeLost = new Property(9, Byte.class, "beLost", false, "be_lost");
        public final static Property Level = new Property(10, String.class, "level", false, "level");
        public final static Property MaintainInfo = new Property(11, String.class, "maintainInfo", false, "maintain_info");
        public final static Property TypeAndName = new Property(12, String.class, "typeAndName", false, "type_and_name");
        public final static Property StatusName = new Property(13, String.class, "statusName", false, "status_name");
        /**
         * The property name and column name differ here (useDateText vs use_date), as they also do
         * for other_desc, out_factor_date and last_OperateTime, so query builders should use these
         * Property constants rather than derive column names from field names.
         */
        public final static Property UseDateText = new Property(14, String.class, "useDateText", false, "use_date");
        /**
         * maintainTime, checkTime, residueTime and createdTime are primitives, which is why their
         * columns are declared NOT NULL and they are always bound.
         */
        public final static Property MaintainTime = new Property(15, long.class, "maintainTime", false, "maintain_time");
        public final static Property CheckTime = new Property(16, long.class, "checkTime", false, "check_time");
        public final static Property ResidueTime = new Property(17, int.class, "residueTime", false, "residue_time");
        public final static Property CreatedTime = new Property(18, long.class, "createdTime", false, "created_time");
        public final static Property Code = new Property(19, String.class, "code", false, "code");
        public final static Property ServiceLife = new Property(20, String.class, "serviceLife", false, "service_life");
        public final static Property SelfParam = new Property(21, String.class, "selfParam", false, "self_param");
        public final static Property OtherDescription = new Property(22, String.class, "otherDescription", false, "other_desc");
        public final static Property TypeName = new Property(23, String.class, "typeName", false, "type_name");
        public final static Property LeaveFactoryDateText = new Property(24, String.class, "leaveFactoryDateText", false, "out_factor_date");
        public final static Property Images = new Property(25, String.class, "images", false, "images");
        /**
         * A Java boolean kept in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property IsCBChecked = new Property(26, boolean.class, "isCBChecked", false, "is_checked");
        public final static Property CheckInfo = new Property(27, String.class, "checkInfo", false, "check_info");
        public final static Property LastOperateTime = new Property(28, String.class, "lastOperateTime", false, "last_OperateTime");
    }

    /**
     * Separate converter instances for the two list fields; each is used for both binding and
     * reading its own column, so the same StringListConvert format must be able to round-trip its
     * output.
     */
    private final StringListConvert qrIdsConverter = new StringListConvert();
    private final StringListConvert imagesConverter = new StringListConvert();

    /**
     * Used when no DaoSession is needed; everything is handed to AbstractDao.
     */
    public DeviceVODao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also gives AbstractDao the owning DaoSession.
     */
    public DeviceVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds "IF NOT EXISTS " so the statement does nothing instead of failing when
        // the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because readEntity reads by
        // position; the NOT NULL columns are exactly the ones backed by primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"qr_ids\" TEXT," + // 1: qrIds
                "\"type\" INTEGER NOT NULL ," + // 2: type
                "\"name\" TEXT," + // 3: name
                "\"model\" TEXT," + // 4: model
                "\"factory\" TEXT," + // 5: factory
                "\"factory_code\" TEXT," + // 6: factoryCode
                "\"install_location\" TEXT," + // 7: installLocation
                "\"status\" TEXT," + // 8: status
                "\"be_lost\" INTEGER," + // 9: beLost
                "\"level\" TEXT," + // 10: level
                "\"maintain_info\" TEXT," + // 11: maintainInfo
                "\"type_and_name\" TEXT," + // 12: typeAndName
                "\"status_name\" TEXT," + // 13: statusName
                "\"use_date\" TEXT," + // 14: useDateText
                "\"maintain_time\" INTEGER NOT NULL ," + // 15: maintainTime
                "\"check_time\" INTEGER NOT NULL ," + // 16: checkTime
                "\"residue_time\" INTEGER NOT NULL ," + // 17: residueTime
                "\"created_time\" INTEGER NOT NULL ," + // 18: createdTime
                "\"code\" TEXT," + // 19: code
                "\"service_life\" TEXT," + // 20: serviceLife
                "\"self_param\" TEXT," + // 21: selfParam
                "\"other_desc\" TEXT," + // 22: otherDescription
                "\"type_name\" TEXT," + // 23: typeName
                "\"out_factor_date\" TEXT," + // 24: leaveFactoryDateText
                "\"images\" TEXT," + // 25: images
                "\"is_checked\" INTEGER NOT NULL ," + // 26: isCBChecked
                "\"check_info\" TEXT," + // 27: checkInfo
                "\"last_OperateTime\" TEXT);"); // 28: lastOperateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement succeeds even if the table has never been created; with
        // false SQLite reports an error for a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceVO entity) {
        // Statements are reused across entities, and null fields are skipped below rather than
        // bound as NULL, so clearing first is what makes a skipped parameter become NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();
        // Statement parameters are 1-based, so every index here is the property ordinal plus one;
        // the id is bound unconditionally since it is a primitive long.
        stmt.bindLong(1, entity.getId());
 
        List<String> qrIds = entity.getQrIds();
        if (qrIds != null) {
            // The whole list is collapsed into one string by the converter; only a null list
            // leaves the column NULL.
            stmt.bindString(2, qrIdsConverter.convertToDatabaseValue(qrIds));
        }
        // type is a primitive int and is bound even when it is zero.
        stmt.bindLong(3, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(5, model);
        }
 
        String factory = entity.getFactory();
        if (factory != null) {
            stmt.bindString(6, factory);
        }
 
        String factoryCode = entity.getFactoryCode();
        if (factoryCode != null) {
            stmt.bindString(7, factoryCode);
        }
 
        String installLocation = entity.getInstallLocation();
        if (installLocation != null) {
            stmt.bindString(8, installLocation);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        Byte beLost = entity.getBeLost();
        if (beLost != null) {
            // The Byte is unboxed and widened to a long for binding, so its sign is kept (for
            // example -1 is stored as -1).
            stmt.bindLong(10, beLost);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(11, level);
        }
 
        String maintainInfo = entity.getMaintainInfo();
        if (maintainInfo != null) {
            stmt.bindString(12, maintainInfo);
        }
 
        String typeAndName = entity.getTypeAndName();
        if (typeAndName != null) {
            stmt.bindString(13, typeAndName);
        }
 
        String statusName = entity.getStatusName();
        if (statusName != null) {
            stmt.bindString(14, statusName);
        }
 
        String useDateText = entity.getUseDateText();
        if (useDateText != null) {
            stmt.bindString(15, useDateText);
        }
        // These four primitives are bound without null checks, matching their NOT NULL columns.
        stmt.bindLong(16, entity.getMaintainTime());
        stmt.bindLong(17, entity.getCheckTime());
        stmt.bindLong(18, entity.getResidueTime());
        stmt.bindLong(19, entity.getCreatedTime());
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(20, code);
        }
 
        String serviceLife = entity.getServiceLife();
        if (serviceLife != null) {
            stmt.bindString(21, serviceLife);
        }
 
        String selfParam = entity.getSelfParam();
        if (selfParam != null) {
            stmt.bindString(22, selfParam);
        }
 
        String otherDescription = entity.getOtherDescription();
        if (otherDescription != null) {
            stmt.bindString(23, otherDescription);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(24, typeName);
        }
 
        String leaveFactoryDateText = entity.getLeaveFactoryDateText();
        if (leaveFactoryDateText != null) {
            stmt.bindString(25, leaveFactoryDateText);
        }
 
        List<String> images = entity.getImages();
        if (images != null) {
            // Parameter 26 is ordinal 25 plus one; the list is converted the same way as qrIds.
            stmt.bindString(26, imagesConverter.convertToDatabaseValue(images));
        }
        // true is stored as 1 and false as 0; the readers treat any nonzero value as true.
        stmt.bindLong(27, entity.getIsCBChecked() ? 1L: 0L);
 
        String checkInfo = entity.getCheckInfo();
        if (checkInfo != null) {
            stmt.bindString(28, checkInfo);
        }
 
        String lastOperateTime = entity.getLastOperateTime();
        if (lastOperateTime != null) {
            // The last parameter, 29, corresponds to ordinal 28, the final column in createTable.
            stmt.bindString(29, lastOperateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceVO entity) {
        // This overload, for a raw SQLiteStatement, repeats the DatabaseStatement version index
        // for index; a change to one has to be mirrored in the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        List<String> qrIds = entity.getQrIds();
        if (qrIds != null) {
            stmt.bindString(2, qrIdsConverter.convertToDatabaseValue(qrIds));
        }
        stmt.bindLong(3, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(5, model);
        }
 
        String factory = entity.getFactory();
        if (factory != null) {
            stmt.bindString(6, factory);
        }
 
        String factoryCode = entity.getFactoryCode();
        if (factoryCode != null) {
            stmt.bindString(7, factoryCode);
        }
 
        String installLocation = entity.getInstallLocation();
        if (installLocation != null) {
            stmt.bindString(8, installLocation);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        Byte beLost = entity.getBeLost();
        if (beLost != null) {
            stmt.bindLong(10, beLost);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(11, level);
        }
 
        String maintainInfo = entity.getMaintainInfo();
        if (maintainInfo != null) {
            stmt.bindString(12, maintainInfo);
        }
 
        String typeAndName = entity.getTypeAndName();
        if (typeAndName != null) {
            stmt.bindString(13, typeAndName);
        }
 
        String statusName = entity.getStatusName();
        if (statusName != null) {
            stmt.bindString(14, statusName);
        }
 
        String useDateText = entity.getUseDateText();
        if (useDateText != null) {
            stmt.bindString(15, useDateText);
        }
        stmt.bindLong(16, entity.getMaintainTime());
        stmt.bindLong(17, entity.getCheckTime());
        stmt.bindLong(18, entity.getResidueTime());
        stmt.bindLong(19, entity.getCreatedTime());
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(20, code);
        }
 
        String serviceLife = entity.getServiceLife();
        if (serviceLife != null) {
            stmt.bindString(21, serviceLife);
        }
 
        String selfParam = entity.getSelfParam();
        if (selfParam != null) {
            stmt.bindString(22, selfParam);
        }
 
        String otherDescription = entity.getOtherDescription();
        if (otherDescription != null) {
            stmt.bindString(23, otherDescription);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(24, typeName);
        }
 
        String leaveFactoryDateText = entity.getLeaveFactoryDateText();
        if (leaveFactoryDateText != null) {
            stmt.bindString(25, leaveFactoryDateText);
        }
 
        List<String> images = entity.getImages();
        if (images != null) {
            stmt.bindString(26, imagesConverter.convertToDatabaseValue(images));
        }
        stmt.bindLong(27, entity.getIsCBChecked() ? 1L: 0L);
 
        String checkInfo = entity.getCheckInfo();
        if (checkInfo != null) {
            stmt.bindString(28, checkInfo);
        }
 
        String lastOperateTime = entity.getLastOperateTime();
        if (lastOperateTime != null) {
            stmt.bindString(29, lastOperateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row, so only the offset is
        // added.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceVO readEntity(Cursor cursor, int offset) {
        // Cursor index is offset plus the property ordinal, so with offset 3 the name (ordinal 3)
        // is read from cursor column 6; arguments must follow the DeviceVO constructor's parameter
        // order exactly, and nullable columns are checked with isNull first so NULL becomes null
        // rather than a default value.
        DeviceVO entity = new DeviceVO(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : qrIdsConverter.convertToEntityProperty(cursor.getString(offset + 1)), // qrIds
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // model
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // factory
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // factoryCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // installLocation
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
            cursor.isNull(offset + 9) ? null : (byte) cursor.getShort(offset + 9), // beLost
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // level
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // maintainInfo
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // typeAndName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // statusName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // useDateText
            cursor.getLong(offset + 15), // maintainTime
            cursor.getLong(offset + 16), // checkTime
            cursor.getInt(offset + 17), // residueTime
            cursor.getLong(offset + 18), // createdTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // code
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // serviceLife
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // selfParam
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // otherDescription
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // typeName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // leaveFactoryDateText
            cursor.isNull(offset + 25) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 25)), // images
            cursor.getShort(offset + 26) != 0, // isCBChecked
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // checkInfo
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // lastOperateTime
        );
        // The returned object is a new instance built entirely from the cursor; no existing entity
        // is touched.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceVO entity, int offset) {
        // Refreshes an existing entity in place with the same index mapping as the
        // constructor-based reader, overwriting every field, including setting nullable fields
        // back to null when their column is NULL.
        entity.setId(cursor.getLong(offset + 0));
        entity.setQrIds(cursor.isNull(offset + 1) ? null : qrIdsConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setType(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFactory(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFactoryCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInstallLocation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // The value is read as a short and narrowed to byte, so a stored number outside -128..127
        // wraps, for example 200 becomes -56.
        entity.setBeLost(cursor.isNull(offset + 9) ? null : (byte) cursor.getShort(offset + 9));
        entity.setLevel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMaintainInfo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTypeAndName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatusName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUseDateText(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMaintainTime(cursor.getLong(offset + 15));
        entity.setCheckTime(cursor.getLong(offset + 16));
        entity.setResidueTime(cursor.getInt(offset + 17));
        entity.setCreatedTime(cursor.getLong(offset + 18));
        entity.setCode(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setServiceLife(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSelfParam(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setOtherDescription(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTypeName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLeaveFactoryDateText(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setImages(cursor.isNull(offset + 25) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 25)));
        // Any nonzero stored value reads as true, so 1, 2 or -1 all give true and only 0 gives
        // false.
        entity.setIsCBChecked(cursor.getShort(offset + 26) != 0);
        entity.setCheckInfo(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setLastOperateTime(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceVO entity, long rowId) {
        // The SQLite row id returned by the insert becomes the entity's id, so the in-memory
        // object matches the stored row's "_id".
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceVO entity) {
        // A null entity yields a null key; otherwise the primitive id is boxed, so a present
        // entity never yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceVO entity) {
        // Every call throws, whatever the entity holds; the message refers to the key being a
        // primitive, non-null id.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be modified after
        // insert, so updateKeyAfterInsert is applied to them.
        return true;
    }
    
}
