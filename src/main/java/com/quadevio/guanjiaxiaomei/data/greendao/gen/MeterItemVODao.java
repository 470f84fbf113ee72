/*
 * Stores MeterItemVO meter-reading records as rows of the METER_ITEM SQLite table and reads them
 * back, acting as greenDAO's AbstractDao for that entity. No converters are used: each field goes
 * directly into an INTEGER, REAL or TEXT column. The base DAO creates the table through
 * createTable, writes rows through bindValues and rebuilds objects through readEntity. Positions 0
 * to 18 must agree across Properties, the CREATE TABLE statement, both bindValues methods and both
 * readEntity methods. After an insert, updateKeyAfterInsert writes the new id back into the
 * object, so the same object can then be updated or deleted by key.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterItemVO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "METER_ITEM".
*/
public class MeterItemVODao extends AbstractDao<MeterItemVO, Long> {

    /**
     * The SQL strings below repeat this literal, so renaming the table means changing all of them.
     */
    public static final String TABLENAME = "METER_ITEM";

    /**
     * Properties of entity MeterItemVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only key and maps to _id. Every int and float property is primitive and sits
         * in a NOT NULL column. Every String property sits in a nullable TEXT column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TableId = new Property(1, int.class, "tableId", false, "table_id");
        public final static Property TableName = new Property(2, String.class, "tableName", false, "table_name");
        public final static Property IsUnNormal = new Property(3, int.class, "isUnNormal", false, "is_un_normal");
        public final static Property UnNormalType = new Property(4, int.class, "unNormalType", false, "un_normal_type");
        public final static Property ThisUseCount = new Property(5, String.class, "thisUseCount", false, "this_use_count");
        /**
         * This float is kept in a REAL column named this_use_value, not in one derived from the
         * field name.
         */
        public final static Property ThisUseCountValue = new Property(6, float.class, "thisUseCountValue", false, "this_use_value");
        /**
         * The column for thisDateCount is spelled this_data_count, so raw SQL must use that
         * spelling rather than one built from the field name.
         */
        public final static Property ThisDateCount = new Property(7, String.class, "thisDateCount", false, "this_data_count");
        public final static Property LastUseCount = new Property(8, String.class, "lastUseCount", false, "last_use_count");
        /**
         * This String sits in a TEXT column named last_u_count_value, while lastCountValue below
         * is a float in a REAL column. SQL comparisons on this column compare text, not numbers,
         * so '9' sorts after '10'.
         */
        public final static Property LastUseCountValue = new Property(9, String.class, "lastUseCountValue", false, "last_u_count_value");
        public final static Property LastDateCount = new Property(10, String.class, "lastDateCount", false, "last_date_count");
        public final static Property LastCountValue = new Property(11, float.class, "lastCountValue", false, "last_count_value");
        public final static Property RecentNum = new Property(12, String.class, "recentNum", false, "recent_num");
        public final static Property IsWrite = new Property(13, int.class, "isWrite", false, "is_write");
        public final static Property ThisWriteTime = new Property(14, String.class, "thisWriteTime", false, "this_write_time");
        public final static Property PeriodId = new Property(15, int.class, "periodId", false, "period_id");
        public final static Property Kind = new Property(16, String.class, "kind", false, "kind");
        public final static Property GroupId = new Property(17, int.class, "groupId", false, "group_id");
        public final static Property ZoneId = new Property(18, int.class, "zoneId", false, "zone_id");
    }


    public MeterItemVODao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Works like the constructor above, but also hands the owning DaoSession to the base class.
     */
    public MeterItemVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id uses AUTOINCREMENT, SQLite never reuses the id of a deleted row. An insert
        // with a NULL id gets a value larger than any used before. The nine primitive fields map
        // to NOT NULL columns and the nine String fields to nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"METER_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"table_id\" INTEGER NOT NULL ," + // 1: tableId
                "\"table_name\" TEXT," + // 2: tableName
                "\"is_un_normal\" INTEGER NOT NULL ," + // 3: isUnNormal
                "\"un_normal_type\" INTEGER NOT NULL ," + // 4: unNormalType
                "\"this_use_count\" TEXT," + // 5: thisUseCount
                "\"this_use_value\" REAL NOT NULL ," + // 6: thisUseCountValue
                "\"this_data_count\" TEXT," + // 7: thisDateCount
                "\"last_use_count\" TEXT," + // 8: lastUseCount
                "\"last_u_count_value\" TEXT," + // 9: lastUseCountValue
                "\"last_date_count\" TEXT," + // 10: lastDateCount
                "\"last_count_value\" REAL NOT NULL ," + // 11: lastCountValue
                "\"recent_num\" TEXT," + // 12: recentNum
                "\"is_write\" INTEGER NOT NULL ," + // 13: isWrite
                "\"this_write_time\" TEXT," + // 14: thisWriteTime
                "\"period_id\" INTEGER NOT NULL ," + // 15: periodId
                "\"kind\" TEXT," + // 16: kind
                "\"group_id\" INTEGER NOT NULL ," + // 17: groupId
                "\"zone_id\" INTEGER NOT NULL );"); // 18: zoneId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"METER_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeterItemVO entity) {
        // The compiled statement is reused between entities, and null Strings below are skipped
        // rather than bound. Clearing first makes each skipped parameter NULL instead of holding a
        // value from the previous entity.
        stmt.clearBindings();
 
        // A bind index is the Property ordinal plus one. A null id leaves parameter 1 NULL so
        // AUTOINCREMENT assigns the key. A set id makes the row use that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive ints are always bound, so a field never set in Java is stored as 0, not NULL.
        stmt.bindLong(2, entity.getTableId());
 
        String tableName = entity.getTableName();
        if (tableName != null) {
            stmt.bindString(3, tableName);
        }
        stmt.bindLong(4, entity.getIsUnNormal());
        stmt.bindLong(5, entity.getUnNormalType());
 
        String thisUseCount = entity.getThisUseCount();
        if (thisUseCount != null) {
            stmt.bindString(6, thisUseCount);
        }
        // bindDouble widens the float exactly, and readEntity's getFloat narrows it back, so a
        // value such as 12.5f round-trips unchanged.
        stmt.bindDouble(7, entity.getThisUseCountValue());
 
        String thisDateCount = entity.getThisDateCount();
        if (thisDateCount != null) {
            stmt.bindString(8, thisDateCount);
        }
 
        String lastUseCount = entity.getLastUseCount();
        if (lastUseCount != null) {
            stmt.bindString(9, lastUseCount);
        }
 
        // This value is stored as text and is never parsed, so whatever string the entity holds is
        // kept as is.
        String lastUseCountValue = entity.getLastUseCountValue();
        if (lastUseCountValue != null) {
            stmt.bindString(10, lastUseCountValue);
        }
 
        String lastDateCount = entity.getLastDateCount();
        if (lastDateCount != null) {
            stmt.bindString(11, lastDateCount);
        }
        stmt.bindDouble(12, entity.getLastCountValue());
 
        String recentNum = entity.getRecentNum();
        if (recentNum != null) {
            stmt.bindString(13, recentNum);
        }
        stmt.bindLong(14, entity.getIsWrite());
 
        String thisWriteTime = entity.getThisWriteTime();
        if (thisWriteTime != null) {
            stmt.bindString(15, thisWriteTime);
        }
        stmt.bindLong(16, entity.getPeriodId());
 
        String kind = entity.getKind();
        if (kind != null) {
            stmt.bindString(17, kind);
        }
        stmt.bindLong(18, entity.getGroupId());
        stmt.bindLong(19, entity.getZoneId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MeterItemVO entity) {
        // Binds the same values as the DatabaseStatement version, but for Android's
        // SQLiteStatement. Keep the two in step, or stored rows would depend on which statement
        // type the base class uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTableId());
 
        String tableName = entity.getTableName();
        if (tableName != null) {
            stmt.bindString(3, tableName);
        }
        stmt.bindLong(4, entity.getIsUnNormal());
        stmt.bindLong(5, entity.getUnNormalType());
 
        String thisUseCount = entity.getThisUseCount();
        if (thisUseCount != null) {
            stmt.bindString(6, thisUseCount);
        }
        stmt.bindDouble(7, entity.getThisUseCountValue());
 
        String thisDateCount = entity.getThisDateCount();
        if (thisDateCount != null) {
            stmt.bindString(8, thisDateCount);
        }
 
        String lastUseCount = entity.getLastUseCount();
        if (lastUseCount != null) {
            stmt.bindString(9, lastUseCount);
        }
 
        String lastUseCountValue = entity.getLastUseCountValue();
        if (lastUseCountValue != null) {
            stmt.bindString(10, lastUseCountValue);
        }
 
        String lastDateCount = entity.getLastDateCount();
        if (lastDateCount != null) {
            stmt.bindString(11, lastDateCount);
        }
        stmt.bindDouble(12, entity.getLastCountValue());
 
        String recentNum = entity.getRecentNum();
        if (recentNum != null) {
            stmt.bindString(13, recentNum);
        }
        stmt.bindLong(14, entity.getIsWrite());
 
        String thisWriteTime = entity.getThisWriteTime();
        if (thisWriteTime != null) {
            stmt.bindString(15, thisWriteTime);
        }
        stmt.bindLong(16, entity.getPeriodId());
 
        String kind = entity.getKind();
        if (kind != null) {
            stmt.bindString(17, kind);
        }
        stmt.bindLong(18, entity.getGroupId());
        stmt.bindLong(19, entity.getZoneId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset. The isNull check yields null for a NULL
        // _id instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MeterItemVO readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row, and it is 0 for a
        // plain query. With offset 5, for example, id comes from column 5 and zoneId from column
        // 23. Primitive fields skip the isNull check because their columns are NOT NULL.
        MeterItemVO entity = new MeterItemVO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // tableId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tableName
            cursor.getInt(offset + 3), // isUnNormal
            cursor.getInt(offset + 4), // unNormalType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thisUseCount
            cursor.getFloat(offset + 6), // thisUseCountValue
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // thisDateCount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lastUseCount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lastUseCountValue
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lastDateCount
            cursor.getFloat(offset + 11), // lastCountValue
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // recentNum
            cursor.getInt(offset + 13), // isWrite
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // thisWriteTime
            cursor.getInt(offset + 15), // periodId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // kind
            cursor.getInt(offset + 17), // groupId
            cursor.getInt(offset + 18) // zoneId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MeterItemVO entity, int offset) {
        // Refills an existing object from the same column layout the constructor form uses. Every
        // field is overwritten, so none of the object's earlier state remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTableId(cursor.getInt(offset + 1));
        entity.setTableName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsUnNormal(cursor.getInt(offset + 3));
        entity.setUnNormalType(cursor.getInt(offset + 4));
        entity.setThisUseCount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // REAL columns are read with getFloat, matching the float fields that bindDouble wrote.
        entity.setThisUseCountValue(cursor.getFloat(offset + 6));
        entity.setThisDateCount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastUseCount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastUseCountValue(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLastDateCount(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLastCountValue(cursor.getFloat(offset + 11));
        entity.setRecentNum(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsWrite(cursor.getInt(offset + 13));
        entity.setThisWriteTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPeriodId(cursor.getInt(offset + 15));
        entity.setKind(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGroupId(cursor.getInt(offset + 17));
        entity.setZoneId(cursor.getInt(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MeterItemVO entity, long rowId) {
        // rowId is the rowid SQLite returned for the insert, and since _id is INTEGER PRIMARY KEY
        // it equals the new key. Storing it on the entity lets later updates and deletes target
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MeterItemVO entity) {
        // A null entity gives null, and an entity not yet inserted can also give a null id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MeterItemVO entity) {
        // Unlike getKey, this method does not check the entity for null, so callers must pass a
        // non-null one. A null id means the object has no row yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
