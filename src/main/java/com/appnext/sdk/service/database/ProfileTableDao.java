/*
 * Maps PROFILE_TABLE, whose only column is an integer key, to ProfileTable objects through
 * greenDAO's AbstractDao. The key flows out through bindValues, back in through readKey and the
 * readEntity overloads at the cursor offset, and is set from SQLite's row id after insert. Schema
 * creation and removal are static so they need no DAO instance.
 */
package com.appnext.sdk.service.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PROFILE_TABLE".
*/
public class ProfileTableDao extends AbstractDao<ProfileTable, Long> {

    public static final String TABLENAME = "PROFILE_TABLE";

    /**
     * Properties of entity ProfileTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 ties this property to the only column in createTable and the offset + 0 reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public ProfileTableDao(DaoConfig config) {
        super(config);
    }
    
    public ProfileTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, running this on an existing table throws instead of being
        // skipped.
        db.execSQL("CREATE TABLE " + constraint + "\"PROFILE_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROFILE_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ProfileTable entity) {
        // Clears values left on a reused statement; an unset id then inserts as NULL and SQLite
        // assigns one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProfileTable readEntity(Cursor cursor, int offset) {
        ProfileTable entity = new ProfileTable(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProfileTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ProfileTable entity, long rowId) {
        // Stores the key SQLite generated so the entity can later be updated or deleted by id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProfileTable entity) {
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
