/*
 * Maps InstalledNonSystemAppsCategoriesTableDate objects to a two-column table of id and date,
 * storing the date as its millisecond value. Unlike the plain row DAOs, it keeps the DaoSession it
 * was built with and gives that session to every entity it attaches. That session is what lets
 * such an entity resolve its category rows and call delete, update and refresh on itself.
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
 * DAO for table "INSTALLED_NON_SYSTEM_APPS_CATEGORIES_TABLE_DATE".
*/
public class InstalledNonSystemAppsCategoriesTableDateDao extends AbstractDao<InstalledNonSystemAppsCategoriesTableDate, Long> {

    public static final String TABLENAME = "INSTALLED_NON_SYSTEM_APPS_CATEGORIES_TABLE_DATE";

    /**
     * Properties of entity InstalledNonSystemAppsCategoriesTableDate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, Date.class, "date", false, "DATE");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * so attached entities receive a null session and throw DaoException from their session-based
     * methods.
     */
    private DaoSession daoSession;


    public InstalledNonSystemAppsCategoriesTableDateDao(DaoConfig config) {
        super(config);
    }
    
    public InstalledNonSystemAppsCategoriesTableDateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DATE is declared INTEGER NOT NULL because the date is kept as epoch milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"INSTALLED_NON_SYSTEM_APPS_CATEGORIES_TABLE_DATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" INTEGER NOT NULL );"); // 1: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSTALLED_NON_SYSTEM_APPS_CATEGORIES_TABLE_DATE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, InstalledNonSystemAppsCategoriesTableDate entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // getDate() must not be null, since getTime() is called on it unchecked. A date 1000 ms
        // past the epoch is stored as 1000.
        stmt.bindLong(2, entity.getDate().getTime());
    }

    @Override
    protected void attachEntity(InstalledNonSystemAppsCategoriesTableDate entity) {
        // Called by AbstractDao when it attaches an entity. After the base behavior runs, the
        // entity gets this DAO's session, which __setDaoSession turns into the entity's own dao
        // field.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InstalledNonSystemAppsCategoriesTableDate readEntity(Cursor cursor, int offset) {
        // DATE is read without an isNull check because the column is NOT NULL; its milliseconds
        // become a new Date.
        InstalledNonSystemAppsCategoriesTableDate entity = new InstalledNonSystemAppsCategoriesTableDate(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            new Date(cursor.getLong(offset + 1)) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InstalledNonSystemAppsCategoriesTableDate entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(new Date(cursor.getLong(offset + 1)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(InstalledNonSystemAppsCategoriesTableDate entity, long rowId) {
        // The rowid SQLite assigned to the insert becomes the entity's id and the key returned to
        // AbstractDao.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(InstalledNonSystemAppsCategoriesTableDate entity) {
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
