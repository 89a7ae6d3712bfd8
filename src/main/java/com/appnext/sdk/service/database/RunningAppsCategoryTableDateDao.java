package com.appnext.sdk.service.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "RUNNING_APPS_CATEGORY_TABLE_DATE".
*/
public class RunningAppsCategoryTableDateDao extends AbstractDao<RunningAppsCategoryTableDate, Long> {

    /**
     * Rows of this table are the parents that RunningAppsCategoryTable rows refer to through
     * RUNNING_APPS_CATEGORY_ID.
     */
    public static final String TABLENAME = "RUNNING_APPS_CATEGORY_TABLE_DATE";

    /**
     * Properties of entity RunningAppsCategoryTableDate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the createTable column order and the offset + 0 and offset + 1
         * reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, Date.class, "date", false, "DATE");
    }

    private DaoSession daoSession;


    public RunningAppsCategoryTableDateDao(DaoConfig config) {
        super(config);
    }
    
    public RunningAppsCategoryTableDateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so attachEntity can give each entity this session, which the entity needs to load
        // its child category rows.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The date column is NOT NULL and holds epoch milliseconds, as written by bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"RUNNING_APPS_CATEGORY_TABLE_DATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" INTEGER NOT NULL );"); // 1: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUNNING_APPS_CATEGORY_TABLE_DATE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RunningAppsCategoryTableDate entity) {
        // Clearing leaves a null id unbound on a reused statement, so SQLite assigns a new key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The date is read without a null check, so it must be set before insert or update; a Date
        // with getTime() 86400000 is stored as 86400000.
        stmt.bindLong(2, entity.getDate().getTime());
    }

    @Override
    protected void attachEntity(RunningAppsCategoryTableDate entity) {
        // The base attach runs first, then the session is handed over so
        // getDateRunningAppsCategories and the delete, update and refresh shortcuts work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RunningAppsCategoryTableDate readEntity(Cursor cursor, int offset) {
        // Uses the constructor, so the returned entity has no session until the DAO attaches it.
        RunningAppsCategoryTableDate entity = new RunningAppsCategoryTableDate(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            new Date(cursor.getLong(offset + 1)) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RunningAppsCategoryTableDate entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Overwrites both fields in place, for example when refreshing an entity that is already
        // loaded.
        entity.setDate(new Date(cursor.getLong(offset + 1)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RunningAppsCategoryTableDate entity, long rowId) {
        // Setting the generated key is what lets the entity later query its children, since that
        // lookup needs a non-null id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RunningAppsCategoryTableDate entity) {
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
