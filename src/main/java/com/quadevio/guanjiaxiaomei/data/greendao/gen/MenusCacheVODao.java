/*
 * Stores MenusCacheVO objects in the MENUS_CACHE SQLite table for greenDAO's AbstractDao. Each row
 * holds the _id key, two NOT NULL integers userId and zoneId, and the List<MenuVO> as one TEXT
 * value made by menusConverter. bindValues fills statement slots 1 to 4 for writes, and readEntity
 * rebuilds the entity from cursor columns starting at an offset. After an insert,
 * updateKeyAfterInsert stores the new rowid in id. Properties, createTable, bindValues and
 * readEntity share one column order.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenusCacheVO;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.other.MenusListConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MENUS_CACHE".
 */
public class MenusCacheVODao extends AbstractDao<MenusCacheVO, Long> {

    public static final String TABLENAME = "MENUS_CACHE";

    /**
     * Properties of entity MenusCacheVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * UserId and ZoneId are primitive ints, so they are always written and their columns are
         * NOT NULL.
         */
        public final static Property UserId = new Property(1, int.class, "userId", false, "user_id");
        public final static Property ZoneId = new Property(2, int.class, "zoneId", false, "zone_id");
        public final static Property Menus = new Property(3, String.class, "menus", false, "menus");
    }

    /**
     * Turns the menu list into the text kept in the menus column and back; every read and write in
     * this class shares it.
     */
    private final MenusListConvert menusConverter = new MenusListConvert();

    public MenusCacheVODao(DaoConfig config) {
        super(config);
    }

    public MenusCacheVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Picks whether a table that already exists is an error (false) or skipped (true).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MENUS_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"user_id\" INTEGER NOT NULL ," + // 1: userId
                "\"zone_id\" INTEGER NOT NULL ," + // 2: zoneId
                "\"menus\" TEXT);"); // 3: menus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENUS_CACHE\"";
        db.execSQL(sql);
    }

    /**
     * Slot numbers are ordinals plus one: id 1, userId 2, zoneId 3, menus 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MenusCacheVO entity) {
        // Without this, a null menus list would leave the previous entity's text bound in slot 4
        // of the reused statement.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // A zero userId is bound as 0, not NULL, since the field is a primitive.
        stmt.bindLong(2, entity.userId);
        stmt.bindLong(3, entity.zoneId);
        List<MenuVO> menus = entity.menus;
        if (menus != null) {
            stmt.bindString(4, menusConverter.convertToDatabaseValue(menus));
        }
    }

    /**
     * Same mapping for an Android SQLiteStatement; change both overloads together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MenusCacheVO entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.userId);
        stmt.bindLong(3, entity.zoneId);
        List<MenuVO> menus = entity.menus;
        if (menus != null) {
            stmt.bindString(4, menusConverter.convertToDatabaseValue(menus));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MenusCacheVO readEntity(Cursor cursor, int offset) {
        MenusCacheVO entity = new MenusCacheVO();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * With offset 2, id is read from column 2, userId from 3, zoneId from 4 and menus from 5.
     */
    @Override
    public void readEntity(Cursor cursor, MenusCacheVO entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.userId = cursor.getInt(offset + 1);
        entity.zoneId = cursor.getInt(offset + 2);
        // A NULL menus column yields a null list, not an empty one.
        entity.menus = cursor.isNull(offset + 3) ? null : menusConverter.convertToEntityProperty(cursor.getString(offset + 3));
    }

    /**
     * Writes the rowid SQLite chose back into id and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(MenusCacheVO entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MenusCacheVO entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /**
     * Reads entity.id without a null check, so the entity must not be null.
     */
    @Override
    public boolean hasKey(MenusCacheVO entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
