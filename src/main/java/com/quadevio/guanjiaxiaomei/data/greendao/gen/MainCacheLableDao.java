/*
 * Maps MainCacheLable objects to rows of the MAIN_CACHE_LABLE SQLite table for greenDAO's
 * AbstractDao, which drives inserts, loads and updates through the overrides below. To write a
 * row, bindValues fills statement slots 1 to 3, and labelsConverter turns the label list into one
 * TEXT value. To read a row, readEntity takes the cursor columns and turns that text back into a
 * list. The _id column holds the key: after an insert, updateKeyAfterInsert stores it on the
 * entity, and getKey and hasKey read it back. Properties, createTable, bindValues and readEntity
 * must keep the columns in the same order.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.home.MainCacheLable;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckLabel;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.MainLabelConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MAIN_CACHE_LABLE".
 */
public class MainCacheLableDao extends AbstractDao<MainCacheLable, Long> {

    public static final String TABLENAME = "MAIN_CACHE_LABLE";

    /**
     * Properties of entity MainCacheLable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make id the primary key, stored in _id; the ordinal is also
         * the cursor column that readEntity reads at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DbKey = new Property(1, String.class, "dbKey", false, "db_key");
        /**
         * Labels is declared as String because the column holds the converted text, not the
         * List<CheckLabel> held on the entity.
         */
        public final static Property Labels = new Property(2, String.class, "labels", false, "labels");
    }

    /**
     * Both bindValues overloads and readEntity share this one converter instance, so whatever it
     * writes it must also be able to read back.
     */
    private final MainLabelConvert labelsConverter = new MainLabelConvert();

    public MainCacheLableDao(DaoConfig config) {
        super(config);
    }

    public MainCacheLableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS
        // "MAIN_CACHE_LABLE", so a second call on the same database does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_CACHE_LABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"db_key\" TEXT," + // 1: dbKey
                "\"labels\" TEXT);"); // 2: labels
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_CACHE_LABLE\"";
        db.execSQL(sql);
    }

    /**
     * Binding slots are 1-based while Properties ordinals are 0-based, so ordinal n goes to slot n
     * + 1; null fields are left unbound and stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MainCacheLable entity) {
        // Statements are reused across entities; without clearing, a null field would keep the
        // value bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.id;
        // Leaving _id unbound on a new entity lets SQLite assign the rowid, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String dbKey = entity.dbKey;
        if (dbKey != null) {
            stmt.bindString(2, dbKey);
        }
        List<CheckLabel> labels = entity.labels;
        if (labels != null) {
            stmt.bindString(3, labelsConverter.convertToDatabaseValue(labels));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on an Android SQLiteStatement; the two
     * must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MainCacheLable entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String dbKey = entity.dbKey;
        if (dbKey != null) {
            stmt.bindString(2, dbKey);
        }
        List<CheckLabel> labels = entity.labels;
        if (labels != null) {
            stmt.bindString(3, labelsConverter.convertToDatabaseValue(labels));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MainCacheLable readEntity(Cursor cursor, int offset) {
        MainCacheLable entity = new MainCacheLable();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Columns are read relative to offset so the entity can sit anywhere in a wider cursor row;
     * with offset 4, dbKey comes from column 5 and labels from column 6.
     */
    @Override
    public void readEntity(Cursor cursor, MainCacheLable entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.dbKey = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.labels = cursor.isNull(offset + 2) ? null : labelsConverter.convertToEntityProperty(cursor.getString(offset + 2));
    }

    /**
     * Stores the rowid SQLite gave the new row, so a later update or delete of the same object
     * finds its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(MainCacheLable entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MainCacheLable entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this reads entity.id directly, so it needs a non-null entity.
     */
    @Override
    public boolean hasKey(MainCacheLable entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
