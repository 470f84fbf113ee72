/*
 * Stores User profiles in the USER SQLite table for greenDAO's AbstractDao, one column per field
 * with no converters. The key is id in _id, which updateKeyAfterInsert sets from the rowid after
 * an insert. userId, categoryId, zoneId and companyId are primitive ints in NOT NULL columns, and
 * the seven String fields are nullable TEXT. bindValues copies the fields into slots 1 to 12, and
 * readEntity copies them back from a cursor at an offset. Properties, createTable, bindValues and
 * readEntity all list the twelve columns in the same order, and each must keep it.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id, marked by the true flag, is the key; UserId below is a separate, non-key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "user_id");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Sex = new Property(3, String.class, "sex", false, "sex");
        public final static Property AvatarUrl = new Property(4, String.class, "avatarUrl", false, "avatar_url");
        /**
         * CategoryId, like UserId, ZoneId and CompanyId, is a primitive int that is always written
         * and never read as null.
         */
        public final static Property CategoryId = new Property(5, int.class, "categoryId", false, "category_id");
        public final static Property CategoryName = new Property(6, String.class, "categoryName", false, "category_name");
        public final static Property ZoneId = new Property(7, int.class, "zoneId", false, "zone_id");
        public final static Property ZoneName = new Property(8, String.class, "zoneName", false, "zone_name");
        public final static Property JobTitleName = new Property(9, String.class, "jobTitleName", false, "job_title_name");
        public final static Property CompanyId = new Property(10, int.class, "companyId", false, "company_id");
        public final static Property CompanyName = new Property(11, String.class, "companyName", false, "company_name");
    }

    /**
     * Builds the DAO without a session; the second constructor also hands a DaoSession to
     * AbstractDao.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Decides whether creating an existing USER table is skipped (true) or fails (false).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"user_id\" INTEGER NOT NULL ," + // 1: userId
                "\"name\" TEXT," + // 2: name
                "\"sex\" TEXT," + // 3: sex
                "\"avatar_url\" TEXT," + // 4: avatarUrl
                "\"category_id\" INTEGER NOT NULL ," + // 5: categoryId
                "\"category_name\" TEXT," + // 6: categoryName
                "\"zone_id\" INTEGER NOT NULL ," + // 7: zoneId
                "\"zone_name\" TEXT," + // 8: zoneName
                "\"job_title_name\" TEXT," + // 9: jobTitleName
                "\"company_id\" INTEGER NOT NULL ," + // 10: companyId
                "\"company_name\" TEXT);"); // 11: companyName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /**
     * Each field goes to slot ordinal + 1, so companyName at ordinal 11 binds to slot 12; String
     * fields are bound only when non-null.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Reset so that a null String leaves NULL in its slot rather than the previous user's
        // value on this reused statement.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive int fields need no null check and are always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(2, entity.userId);
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        String sex = entity.sex;
        if (sex != null) {
            stmt.bindString(4, sex);
        }
        String avatarUrl = entity.avatarUrl;
        if (avatarUrl != null) {
            stmt.bindString(5, avatarUrl);
        }
        stmt.bindLong(6, entity.categoryId);
        String categoryName = entity.categoryName;
        if (categoryName != null) {
            stmt.bindString(7, categoryName);
        }
        stmt.bindLong(8, entity.zoneId);
        String zoneName = entity.zoneName;
        if (zoneName != null) {
            stmt.bindString(9, zoneName);
        }
        String jobTitleName = entity.jobTitleName;
        if (jobTitleName != null) {
            stmt.bindString(10, jobTitleName);
        }
        stmt.bindLong(11, entity.companyId);
        String companyName = entity.companyName;
        if (companyName != null) {
            stmt.bindString(12, companyName);
        }
    }

    /**
     * Same twelve bindings on an Android SQLiteStatement; the two overloads must match.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.userId);
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        String sex = entity.sex;
        if (sex != null) {
            stmt.bindString(4, sex);
        }
        String avatarUrl = entity.avatarUrl;
        if (avatarUrl != null) {
            stmt.bindString(5, avatarUrl);
        }
        stmt.bindLong(6, entity.categoryId);
        String categoryName = entity.categoryName;
        if (categoryName != null) {
            stmt.bindString(7, categoryName);
        }
        stmt.bindLong(8, entity.zoneId);
        String zoneName = entity.zoneName;
        if (zoneName != null) {
            stmt.bindString(9, zoneName);
        }
        String jobTitleName = entity.jobTitleName;
        if (jobTitleName != null) {
            stmt.bindString(10, jobTitleName);
        }
        stmt.bindLong(11, entity.companyId);
        String companyName = entity.companyName;
        if (companyName != null) {
            stmt.bindString(12, companyName);
        }
    }

    /**
     * Returns the key from the column at offset, or null if _id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Reads each column at offset + ordinal; with offset 0, userId is column 1 and companyName is
     * column 11.
     */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // Read without a null check; a NOT NULL column always has a value for the int field.
        entity.userId = cursor.getInt(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.sex = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.avatarUrl = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.categoryId = cursor.getInt(offset + 5);
        entity.categoryName = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.zoneId = cursor.getInt(offset + 7);
        entity.zoneName = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.jobTitleName = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.companyId = cursor.getInt(offset + 10);
        entity.companyName = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
    }

    /**
     * Stores the rowid of the new row in id, so getKey returns it and later updates find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    /**
     * Returns id, not userId; a null entity gives null.
     */
    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; true only once id is set, e.g. after an insert or when loaded.
     */
    @Override
    public boolean hasKey(User entity) {
        return entity.id != null;
    }

    /**
     * True allows loaded User objects to be modified and saved back through update.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
