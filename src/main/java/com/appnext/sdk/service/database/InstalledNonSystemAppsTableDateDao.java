/*
 * Maps InstalledNonSystemAppsTableDate objects to a table of an integer key and a NOT NULL date
 * held as epoch milliseconds. Unlike the DAOs of single-column tables, it keeps the DaoSession it
 * was built with and hands it to every entity in attachEntity. That session is what lets an entity
 * resolve its related InstalledNonSystemAppsTable rows and run delete, update and refresh on
 * itself.
 */
package com.appnext.sdk.service.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "INSTALLED_NON_SYSTEM_APPS_TABLE_DATE".
*/
public class InstalledNonSystemAppsTableDateDao extends AbstractDao<InstalledNonSystemAppsTableDate, Long> {

    public static final String TABLENAME = "INSTALLED_NON_SYSTEM_APPS_TABLE_DATE";

    /**
     * Properties of entity InstalledNonSystemAppsTableDate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 is the DATE column, read at cursor offset + 1 and bound at statement index 2.
         */
        public final static Property Date = new Property(1, Date.class, "date", false, "DATE");
    }

    /**
     * Stays null when built with the config-only constructor, and entities attached then get a
     * null session, which leaves them detached.
     */
    private DaoSession daoSession;


    public InstalledNonSystemAppsTableDateDao(DaoConfig config) {
        super(config);
    }
    
    public InstalledNonSystemAppsTableDateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The date column is NOT NULL, so SQLite rejects a row without one, while a NULL _id still
        // gets an assigned rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"INSTALLED_NON_SYSTEM_APPS_TABLE_DATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" INTEGER NOT NULL );"); // 1: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSTALLED_NON_SYSTEM_APPS_TABLE_DATE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, InstalledNonSystemAppsTableDate entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // getTime turns the date into milliseconds, for example one second after the epoch is
        // stored as 1000; a null date throws NullPointerException before anything is written.
        stmt.bindLong(2, entity.getDate().getTime());
    }

    @Override
    protected void attachEntity(InstalledNonSystemAppsTableDate entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the entity, giving it the session that its lazy
        // getter and its delete, update and refresh need.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InstalledNonSystemAppsTableDate readEntity(Cursor cursor, int offset) {
        InstalledNonSystemAppsTableDate entity = new InstalledNonSystemAppsTableDate(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            new Date(cursor.getLong(offset + 1)) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InstalledNonSystemAppsTableDate entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(new Date(cursor.getLong(offset + 1)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(InstalledNonSystemAppsTableDate entity, long rowId) {
        // Storing the rowid lets the now-attached entity update or delete its own row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(InstalledNonSystemAppsTableDate entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
