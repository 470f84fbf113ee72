/*
 * Persists MainTaskVo objects in the MAIN_TASK SQLite table on behalf of greenDAO's AbstractDao.
 * The key is autoId, kept in _id and filled in by updateKeyAfterInsert after an insert. The
 * entity's id field is an ordinary NOT NULL INTEGER column named task_id. For inserts and updates,
 * bindValues copies the nine fields into statement slots 1 to 9, and readEntity copies cursor
 * columns back; the Advisory in extra passes through extraConverter both ways. Properties,
 * createTable, bindValues and readEntity share one column order, so a new column must go at the
 * same position in all four.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.home.Advisory;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainTaskVo;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.MainTaskExtraConvert;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MAIN_TASK".
 */
public class MainTaskVoDao extends AbstractDao<MainTaskVo, Long> {

    public static final String TABLENAME = "MAIN_TASK";

    /**
     * Properties of entity MainTaskVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * AutoId, not Id, is the primary key: the true flag and the _id column mark it.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        /**
         * Id is a primitive int mapped to task_id; it is not the key and has no unique constraint,
         * so two rows can hold the same task_id.
         */
        public final static Property Id = new Property(1, int.class, "id", false, "task_id");
        public final static Property Type = new Property(2, String.class, "type", false, "type");
        public final static Property CacheKey = new Property(3, String.class, "cacheKey", false, "cache_key");
        public final static Property Content = new Property(4, String.class, "content", false, "content");
        public final static Property Source = new Property(5, String.class, "source", false, "source");
        public final static Property CompletionTime = new Property(6, String.class, "completionTime", false, "completion_time");
        public final static Property LabelName = new Property(7, String.class, "labelName", false, "label_name");
        /**
         * Extra is typed String because only the converted text is stored; the entity keeps an
         * Advisory.
         */
        public final static Property Extra = new Property(8, String.class, "extra", false, "extra");
    }

    /**
     * Both bindValues overloads and readEntity use this converter, so its write and read forms
     * must round-trip.
     */
    private final MainTaskExtraConvert extraConverter = new MainTaskExtraConvert();

    public MainTaskVoDao(DaoConfig config) {
        super(config);
    }

    public MainTaskVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists false gives CREATE TABLE "MAIN_TASK" (..., which fails if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: autoId
                "\"task_id\" INTEGER NOT NULL ," + // 1: id
                "\"type\" TEXT," + // 2: type
                "\"cache_key\" TEXT," + // 3: cacheKey
                "\"content\" TEXT," + // 4: content
                "\"source\" TEXT," + // 5: source
                "\"completion_time\" TEXT," + // 6: completionTime
                "\"label_name\" TEXT," + // 7: labelName
                "\"extra\" TEXT);"); // 8: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this is DROP TABLE IF EXISTS "MAIN_TASK", which does nothing when the
        // table is absent; with false a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_TASK\"";
        db.execSQL(sql);
    }

    /**
     * Each field goes to slot = Properties ordinal + 1; nullable object fields are bound only when
     * non-null, so the rest are stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MainTaskVo entity) {
        // Clears values left from the previous entity bound to this reused statement, so skipped
        // fields really become NULL.
        stmt.clearBindings();
        Long autoId = entity.autoId;
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        // The int id is always bound, widened to long, matching the NOT NULL task_id column; e.g.
        // id 42 goes to slot 2.
        stmt.bindLong(2, entity.id);
        String type = entity.type;
        if (type != null) {
            stmt.bindString(3, type);
        }
        String cacheKey = entity.cacheKey;
        if (cacheKey != null) {
            stmt.bindString(4, cacheKey);
        }
        String content = entity.content;
        if (content != null) {
            stmt.bindString(5, content);
        }
        String source = entity.source;
        if (source != null) {
            stmt.bindString(6, source);
        }
        String completionTime = entity.completionTime;
        if (completionTime != null) {
            stmt.bindString(7, completionTime);
        }
        String labelName = entity.labelName;
        if (labelName != null) {
            stmt.bindString(8, labelName);
        }
        // A null Advisory leaves slot 9 unbound, so extra is stored as NULL and the converter is
        // not called.
        Advisory extra = entity.extra;
        if (extra != null) {
            stmt.bindString(9, extraConverter.convertToDatabaseValue(extra));
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for an Android SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MainTaskVo entity) {
        stmt.clearBindings();
        Long autoId = entity.autoId;
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        stmt.bindLong(2, entity.id);
        String type = entity.type;
        if (type != null) {
            stmt.bindString(3, type);
        }
        String cacheKey = entity.cacheKey;
        if (cacheKey != null) {
            stmt.bindString(4, cacheKey);
        }
        String content = entity.content;
        if (content != null) {
            stmt.bindString(5, content);
        }
        String source = entity.source;
        if (source != null) {
            stmt.bindString(6, source);
        }
        String completionTime = entity.completionTime;
        if (completionTime != null) {
            stmt.bindString(7, completionTime);
        }
        String labelName = entity.labelName;
        if (labelName != null) {
            stmt.bindString(8, labelName);
        }
        Advisory extra = entity.extra;
        if (extra != null) {
            stmt.bindString(9, extraConverter.convertToDatabaseValue(extra));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MainTaskVo readEntity(Cursor cursor, int offset) {
        MainTaskVo entity = new MainTaskVo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Reads columns from offset onward, so with offset 0 autoId is column 0 and extra is column 8.
     */
    @Override
    public void readEntity(Cursor cursor, MainTaskVo entity, int offset) {
        entity.autoId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // No null check: task_id is NOT NULL, and a primitive int field could not hold null.
        entity.id = cursor.getInt(offset + 1);
        entity.type = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.cacheKey = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.content = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.source = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.completionTime = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.labelName = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        // A NULL extra column gives a null Advisory without calling the converter.
        entity.extra = cursor.isNull(offset + 8) ? null : extraConverter.convertToEntityProperty(cursor.getString(offset + 8));
    }

    /**
     * Copies the rowid of the new row into autoId, the field that getKey and hasKey read.
     */
    @Override
    protected final Long updateKeyAfterInsert(MainTaskVo entity, long rowId) {
        entity.autoId = rowId;
        return rowId;
    }

    /**
     * Returns autoId, never the task id field; a null entity gives null.
     */
    @Override
    public Long getKey(MainTaskVo entity) {
        if(entity != null) {
            return entity.autoId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MainTaskVo entity) {
        return entity.autoId != null;
    }

    /**
     * Returning true tells AbstractDao that loaded MainTaskVo objects may be changed and written
     * back with update.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
