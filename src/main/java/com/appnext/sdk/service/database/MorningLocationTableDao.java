/*
 * Maps MORNING_LOCATION_TABLE, whose only column is an integer key, to MorningLocationTable
 * objects through greenDAO's AbstractDao. bindValues writes the key, readKey and the readEntity
 * overloads read it back from column 0 relative to the cursor offset, and updateKeyAfterInsert
 * stores the row id SQLite generated. The static createTable and dropTable methods manage the
 * schema and need no DAO instance.
 */
package com.appnext.sdk.service.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MORNING_LOCATION_TABLE".
*/
public class MorningLocationTableDao extends AbstractDao<MorningLocationTable, Long> {

    public static final String TABLENAME = "MORNING_LOCATION_TABLE";

    /**
     * Properties of entity MorningLocationTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches the single column in createTable and the offset + 0 reads below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public MorningLocationTableDao(DaoConfig config) {
        super(config);
    }
    
    public MorningLocationTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has only the key column, so every insert simply adds a row with a new or given
        // id.
        db.execSQL("CREATE TABLE " + constraint + "\"MORNING_LOCATION_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MORNING_LOCATION_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MorningLocationTable entity) {
        // Clearing matters for a reused statement: if the id is null, nothing is bound and SQLite
        // assigns the next row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0, which getLong would otherwise return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MorningLocationTable readEntity(Cursor cursor, int offset) {
        // With offset 4, the id is read from cursor column 4.
        MorningLocationTable entity = new MorningLocationTable(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MorningLocationTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MorningLocationTable entity, long rowId) {
        // Copies the generated row id into the entity so it counts as persisted for later update
        // and delete calls.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MorningLocationTable entity) {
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
