/*
 * Collects the DAO classes of all seventeen tables of this schema in one place. The static methods
 * create or drop every table on a given database. An instance registers each DAO class so the
 * greenDAO base class keeps a config for it in daoConfigMap. Sessions made by newSession share
 * that config map and the database, so a DaoMaster must be built on an open database before any
 * session or DAO is used.
 */
package com.appnext.sdk.service.database;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs, creates their tables and starts sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the base class together with the database as the version of the table layout that
     * createAllTables builds.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Runs one CREATE TABLE per table in this fixed order; with ifNotExists false, a table
        // that already exists makes SQLite throw, and the tables after it are not created.
        InstalledNonSystemAppsTableDateDao.createTable(db, ifNotExists);
        InstalledNonSystemAppsTableDao.createTable(db, ifNotExists);
        InstalledNonSystemAppsCategoriesTableDateDao.createTable(db, ifNotExists);
        InstalledNonSystemAppsCategoriesTableDao.createTable(db, ifNotExists);
        InstalledSystemAppsTableDateDao.createTable(db, ifNotExists);
        InstalledSystemAppsTableDao.createTable(db, ifNotExists);
        RunningAppsTableDateDao.createTable(db, ifNotExists);
        RunningAppsTableDao.createTable(db, ifNotExists);
        RunningAppsCategoryTableDateDao.createTable(db, ifNotExists);
        RunningAppsCategoryTableDao.createTable(db, ifNotExists);
        ProfileTableDao.createTable(db, ifNotExists);
        MovementSpeedTableDao.createTable(db, ifNotExists);
        CategoryTableDao.createTable(db, ifNotExists);
        NightLocationTableDao.createTable(db, ifNotExists);
        MorningLocationTableDao.createTable(db, ifNotExists);
        AfternoonLocationTableDao.createTable(db, ifNotExists);
        CollectedDataDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Drops in the same order as creation; with ifExists false, the first missing table throws
        // and the remaining tables stay in place.
        InstalledNonSystemAppsTableDateDao.dropTable(db, ifExists);
        InstalledNonSystemAppsTableDao.dropTable(db, ifExists);
        InstalledNonSystemAppsCategoriesTableDateDao.dropTable(db, ifExists);
        InstalledNonSystemAppsCategoriesTableDao.dropTable(db, ifExists);
        InstalledSystemAppsTableDateDao.dropTable(db, ifExists);
        InstalledSystemAppsTableDao.dropTable(db, ifExists);
        RunningAppsTableDateDao.dropTable(db, ifExists);
        RunningAppsTableDao.dropTable(db, ifExists);
        RunningAppsCategoryTableDateDao.dropTable(db, ifExists);
        RunningAppsCategoryTableDao.dropTable(db, ifExists);
        ProfileTableDao.dropTable(db, ifExists);
        MovementSpeedTableDao.dropTable(db, ifExists);
        CategoryTableDao.dropTable(db, ifExists);
        NightLocationTableDao.dropTable(db, ifExists);
        MorningLocationTableDao.dropTable(db, ifExists);
        AfternoonLocationTableDao.dropTable(db, ifExists);
        CollectedDataDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Each registerDaoClass builds a DaoConfig for that DAO and stores it in daoConfigMap;
        // sessions can only serve DAOs registered here, even when their table was created above.
        super(db, SCHEMA_VERSION);
        registerDaoClass(InstalledNonSystemAppsTableDateDao.class);
        registerDaoClass(InstalledNonSystemAppsTableDao.class);
        registerDaoClass(InstalledNonSystemAppsCategoriesTableDateDao.class);
        registerDaoClass(InstalledNonSystemAppsCategoriesTableDao.class);
        registerDaoClass(InstalledSystemAppsTableDateDao.class);
        registerDaoClass(InstalledSystemAppsTableDao.class);
        registerDaoClass(RunningAppsTableDateDao.class);
        registerDaoClass(RunningAppsTableDao.class);
        registerDaoClass(RunningAppsCategoryTableDateDao.class);
        registerDaoClass(RunningAppsCategoryTableDao.class);
        registerDaoClass(ProfileTableDao.class);
        registerDaoClass(MovementSpeedTableDao.class);
        registerDaoClass(CategoryTableDao.class);
        registerDaoClass(NightLocationTableDao.class);
        registerDaoClass(MorningLocationTableDao.class);
        registerDaoClass(AfternoonLocationTableDao.class);
        registerDaoClass(CollectedDataDao.class);
    }

    public DaoSession newSession() {
        // Uses the Session identity scope, under which an entity loaded twice by the same key
        // within one session comes back as the same cached instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example None to get a fresh object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

}
