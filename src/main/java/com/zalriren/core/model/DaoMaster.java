/*
 * Defines schema version 2 of the greenDAO database with seven entity tables. The static helpers
 * create or drop every table, the constructor registers each DAO class so its config lands in
 * daoConfigMap, and newSession builds a DaoSession from that map. OpenHelper creates all tables
 * when the database is new, and DevOpenHelper handles any version change by dropping and
 * recreating every table, discarding stored data.
 */
package com.zalriren.core.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers and the superclass; raising it sends an existing database through
     * onUpgrade on its next open, which with DevOpenHelper erases all data.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO listed here must also be registered in the constructor and read in DaoSession,
        // or the session finds no config for it.
        TempoActivityModelDao.createTable(db, ifNotExists);
        TLocationDao.createTable(db, ifNotExists);
        SegmentDao.createTable(db, ifNotExists);
        PlaceDao.createTable(db, ifNotExists);
        UserProfileDao.createTable(db, ifNotExists);
        WeightRecordDao.createTable(db, ifNotExists);
        StepSlotDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        TempoActivityModelDao.dropTable(db, ifExists);
        TLocationDao.dropTable(db, ifExists);
        SegmentDao.dropTable(db, ifExists);
        PlaceDao.dropTable(db, ifExists);
        UserProfileDao.dropTable(db, ifExists);
        WeightRecordDao.dropTable(db, ifExists);
        StepSlotDao.dropTable(db, ifExists);
    }

    /** Opens a writable database with {@link DevOpenHelper} and returns a new session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new helper, DaoMaster and session; nothing is cached here.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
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
            // The argument is false because a new database has no tables yet, so the plain create
            // statements are used.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing ifExists as true lets the drop go through even for tables the old schema
            // lacked.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // The order matches createAllTables; a class missing here is missing from daoConfigMap,
        // and DaoSession's constructor then fails when it clones that config.
        registerDaoClass(TempoActivityModelDao.class);
        registerDaoClass(TLocationDao.class);
        registerDaoClass(SegmentDao.class);
        registerDaoClass(PlaceDao.class);
        registerDaoClass(UserProfileDao.class);
        registerDaoClass(WeightRecordDao.class);
        registerDaoClass(StepSlotDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to the Session scope, so within one session, loading the same key returns the
        // same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
