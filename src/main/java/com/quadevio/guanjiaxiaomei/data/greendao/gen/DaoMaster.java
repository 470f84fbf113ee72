/*
 * Central entry point to the local greenDAO database. It lists the same twenty DAO classes three
 * times: to create their tables, to drop them, and to register their configs. The constructor
 * registers every DAO so that newSession can hand the shared daoConfigMap to a DaoSession.
 * OpenHelper creates every table when a database file is first built. DevOpenHelper handles any
 * version change by dropping all tables and recreating them. A DAO added to one list but not the
 * others leaves its table or config missing.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The helpers pass this to the platform open helper. When the version stored in an existing
     * database differs from this number, onUpgrade runs, so the number must rise whenever a
     * table's columns change.
     */
    public static final int SCHEMA_VERSION = 31;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own CREATE TABLE. When ifNotExists is true, the statement adds IF
        // NOT EXISTS, so tables that already exist are left alone.
        DraftTaskVODao.createTable(db, ifNotExists);
        DraftDeviceVODao.createTable(db, ifNotExists);
        DraftMapVODao.createTable(db, ifNotExists);
        MainTaskVoDao.createTable(db, ifNotExists);
        MainDataVODao.createTable(db, ifNotExists);
        MainCacheLableDao.createTable(db, ifNotExists);
        MenusCacheVODao.createTable(db, ifNotExists);
        ToolsCacheVODao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        EnergyIndexVODao.createTable(db, ifNotExists);
        MeterItemVODao.createTable(db, ifNotExists);
        MeterBatchDetailVODao.createTable(db, ifNotExists);
        TaskItemVODao.createTable(db, ifNotExists);
        TaskDetailVODao.createTable(db, ifNotExists);
        DeviceAddressVODao.createTable(db, ifNotExists);
        DeviceStatusVODao.createTable(db, ifNotExists);
        DeviceNameVODao.createTable(db, ifNotExists);
        DeviceVODao.createTable(db, ifNotExists);
        DeviceLevelVODao.createTable(db, ifNotExists);
        DeviceTypeVODao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table missing from the old schema does not abort the drop of the
        // rest.
        DraftTaskVODao.dropTable(db, ifExists);
        DraftDeviceVODao.dropTable(db, ifExists);
        DraftMapVODao.dropTable(db, ifExists);
        MainTaskVoDao.dropTable(db, ifExists);
        MainDataVODao.dropTable(db, ifExists);
        MainCacheLableDao.dropTable(db, ifExists);
        MenusCacheVODao.dropTable(db, ifExists);
        ToolsCacheVODao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        EnergyIndexVODao.dropTable(db, ifExists);
        MeterItemVODao.dropTable(db, ifExists);
        MeterBatchDetailVODao.dropTable(db, ifExists);
        TaskItemVODao.dropTable(db, ifExists);
        TaskDetailVODao.dropTable(db, ifExists);
        DeviceAddressVODao.dropTable(db, ifExists);
        DeviceStatusVODao.dropTable(db, ifExists);
        DeviceNameVODao.dropTable(db, ifExists);
        DeviceVODao.dropTable(db, ifExists);
        DeviceLevelVODao.dropTable(db, ifExists);
        DeviceTypeVODao.dropTable(db, ifExists);
    }
    
    /**
     * Fixes the schema version for every helper built from it. It supplies table creation, and
     * subclasses decide how an upgrade is handled.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate only runs on a new, empty database. An
            // existing table here would make CREATE TABLE fail loudly rather than silently.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // For example, an install at version 30 opened with version 31 logs "from version 30
            // to 31" and then wipes every table.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must come before onCreate, because onCreate calls createAllTables with
            // ifNotExists false and would fail on a table that still exists. All stored rows are
            // lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    /**
     * Each call builds a new DevOpenHelper, opens a writable connection and wraps it in a new
     * DaoMaster. Callers wanting one shared database should keep the returned session rather than
     * call this repeatedly.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the platform SQLiteDatabase in greenDAO's Database interface, then delegates to the
     * other constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass builds a DaoConfig for each DAO into daoConfigMap. A DAO left out here
        // has no config, so sessions cannot create it.
        registerDaoClass(DraftTaskVODao.class);
        registerDaoClass(DraftDeviceVODao.class);
        registerDaoClass(DraftMapVODao.class);
        registerDaoClass(MainTaskVoDao.class);
        registerDaoClass(MainDataVODao.class);
        registerDaoClass(MainCacheLableDao.class);
        registerDaoClass(MenusCacheVODao.class);
        registerDaoClass(ToolsCacheVODao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(EnergyIndexVODao.class);
        registerDaoClass(MeterItemVODao.class);
        registerDaoClass(MeterBatchDetailVODao.class);
        registerDaoClass(TaskItemVODao.class);
        registerDaoClass(TaskDetailVODao.class);
        registerDaoClass(DeviceAddressVODao.class);
        registerDaoClass(DeviceStatusVODao.class);
        registerDaoClass(DeviceNameVODao.class);
        registerDaoClass(DeviceVODao.class);
        registerDaoClass(DeviceLevelVODao.class);
        registerDaoClass(DeviceTypeVODao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope keeps an identity cache per session, so loading the same row twice in one
        // session returns the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // The caller picks the scope, for example IdentityScopeType.None, which returns fresh
        // objects on every load.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
