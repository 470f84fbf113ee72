/*
 * Stores DraftMapVO objects in the DRAFT_MAP table through greenDAO's AbstractDao: a nullable long
 * key and four required numeric columns, draft_id, draft_type, zone_id and user_id. Because all
 * non-key fields are primitives with NOT NULL columns, bindValues binds them unconditionally at
 * indices 2 to 5, and readEntity reads them with no null checks from columns offset+1 to offset+4.
 * Only the key is null-checked, and updateKeyAfterInsert fills it with the row id SQLite assigns.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftMapVO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DRAFT_MAP".
 */
public class DraftMapVODao extends AbstractDao<DraftMapVO, Long> {

    public static final String TABLENAME = "DRAFT_MAP";

    /**
     * Properties of entity DraftMapVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * draftId is a primitive long while the other three numbers are int; all four map to
         * INTEGER columns.
         */
        public final static Property DraftId = new Property(1, long.class, "draftId", false, "draft_id");
        public final static Property DraftType = new Property(2, int.class, "draftType", false, "draft_type");
        public final static Property ZoneId = new Property(3, int.class, "zoneId", false, "zone_id");
        public final static Property UserId = new Property(4, int.class, "userId", false, "user_id");
    }

    public DraftMapVODao(DaoConfig config) {
        super(config);
    }

    public DraftMapVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All four non-key columns are NOT NULL, matching the primitive fields that always carry a
        // value.
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT_MAP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"draft_id\" INTEGER NOT NULL ," + // 1: draftId
                "\"draft_type\" INTEGER NOT NULL ," + // 2: draftType
                "\"zone_id\" INTEGER NOT NULL ," + // 3: zoneId
                "\"user_id\" INTEGER NOT NULL );"); // 4: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT_MAP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DraftMapVO entity) {
        // Only the id can be skipped below; clearing makes a null id bind as NULL so SQLite
        // assigns a fresh row id.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.draftId);
        // The int fields draftType, zoneId and userId go through bindLong, which widens them;
        // readEntity narrows them back with getInt.
        stmt.bindLong(3, entity.draftType);
        stmt.bindLong(4, entity.zoneId);
        // For example, draftId 40, draftType 1, zoneId 2 and userId 9 bind at indices 2, 3, 4 and
        // 5.
        stmt.bindLong(5, entity.userId);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DraftMapVO entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.draftId);
        stmt.bindLong(3, entity.draftType);
        stmt.bindLong(4, entity.zoneId);
        stmt.bindLong(5, entity.userId);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DraftMapVO readEntity(Cursor cursor, int offset) {
        DraftMapVO entity = new DraftMapVO();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DraftMapVO entity, int offset) {
        // Only the key is null-checked; the other columns cannot hold NULL under this schema.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.draftId = cursor.getLong(offset + 1);
        // With offset 0, the row from the example reads back as draftType 1 from column 2 and
        // zoneId 2 from column 3.
        entity.draftType = cursor.getInt(offset + 2);
        entity.zoneId = cursor.getInt(offset + 3);
        entity.userId = cursor.getInt(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(DraftMapVO entity, long rowId) {
        // Writing the insert's row id into entity.id makes hasKey true, so the object can then be
        // updated or deleted.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(DraftMapVO entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DraftMapVO entity) {
        // This dereferences entity, so a null entity throws NullPointerException; getKey instead
        // returns null for it.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets this DAO update and refresh existing DRAFT_MAP rows.
        return true;
    }

}
