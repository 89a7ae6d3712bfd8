/*
 * Maps AfternoonLocationTable objects to a table whose only column is the integer primary key _id,
 * for the greenDAO base class that runs the actual SQL. DaoMaster calls the static createTable and
 * dropTable for the whole schema. The base class invokes bindValues, the readEntity pair and
 * updateKeyAfterInsert whenever it writes or loads rows.
 */
package com.appnext.sdk.service.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "AFTERNOON_LOCATION_TABLE".
*/
public class AfternoonLocationTableDao extends AbstractDao<AfternoonLocationTable, Long> {

    public static final String TABLENAME = "AFTERNOON_LOCATION_TABLE";

    /**
     * Properties of entity AfternoonLocationTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor column offset + 0 and statement index 1; true marks it as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public AfternoonLocationTableDao(DaoConfig config) {
        super(config);
    }
    
    public AfternoonLocationTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on an existing table; without it, SQLite
        // throws when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AFTERNOON_LOCATION_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AFTERNOON_LOCATION_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AfternoonLocationTable entity) {
        // Clears earlier values so that a null id leaves index 1 unbound, which is NULL, and
        // SQLite then picks a new rowid for the INTEGER PRIMARY KEY.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Yields null for a NULL _id and otherwise the long in the row's first column after
        // offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AfternoonLocationTable readEntity(Cursor cursor, int offset) {
        AfternoonLocationTable entity = new AfternoonLocationTable(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AfternoonLocationTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AfternoonLocationTable entity, long rowId) {
        // Writes the rowid SQLite chose back into the entity, so an entity inserted with a null id
        // carries, for example, 5 afterwards when the database assigned 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AfternoonLocationTable entity) {
        // A null entity gives a null key instead of throwing.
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
