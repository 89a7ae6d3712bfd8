/*
 * Maps RunningAppsTable beans to and from the RUNNING_APPS_TABLE SQLite table on behalf of
 * AbstractDao. The base class drives inserts and loads. It calls bindValues to fill a statement in
 * the column order id, package name, running-apps id. It calls readKey and readEntity to rebuild
 * beans from a cursor at a column offset. The one custom query returns all rows whose
 * RUNNING_APPS_ID equals a given date-row id, and RunningAppsTableDate uses it to fill its list
 * lazily.
 */
package com.appnext.sdk.service.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "RUNNING_APPS_TABLE".
*/
public class RunningAppsTableDao extends AbstractDao<RunningAppsTable, Long> {

    public static final String TABLENAME = "RUNNING_APPS_TABLE";

    /**
     * Properties of entity RunningAppsTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals match cursor offsets 0 to 2 and bind indexes 1 to 3, so these properties
         * must keep the same order as the CREATE TABLE columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property RunningAppsId = new Property(2, long.class, "runningAppsId", false, "RUNNING_APPS_ID");
    }

    /**
     * Built once on first use and shared; each call takes a per-thread copy before setting its
     * parameter.
     */
    private Query<RunningAppsTable> dateRunningAppsQuery;

    public RunningAppsTableDao(DaoConfig config) {
        super(config);
    }
    
    public RunningAppsTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RUNNING_APPS_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"RUNNING_APPS_ID\" INTEGER NOT NULL );"); // 2: runningAppsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUNNING_APPS_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RunningAppsTable entity) {
        // The statement is reused, so old values must be cleared first: a null id or package name
        // is left unbound and has to read as NULL, not as the previous bean's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the row id, which updateKeyAfterInsert then
        // copies into the bean.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
        // Always bound, since the column is NOT NULL and the field is a primitive that defaults to
        // 0.
        stmt.bindLong(3, entity.getRunningAppsId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RunningAppsTable readEntity(Cursor cursor, int offset) {
        // offset is added to each ordinal, so a row can be read from a cursor whose columns start
        // later than index 0.
        RunningAppsTable entity = new RunningAppsTable(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
            cursor.getLong(offset + 2) // runningAppsId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RunningAppsTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRunningAppsId(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RunningAppsTable entity, long rowId) {
        // Gives the bean the row id SQLite assigned, so later update or delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RunningAppsTable entity) {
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
    
    /** Internal query to resolve the "dateRunningApps" to-many relationship of RunningAppsTableDate. */
    public List<RunningAppsTable> _queryRunningAppsTableDate_DateRunningApps(long runningAppsId) {
        // Locking on the DAO stops two threads from both building the query, so it is built only
        // once.
        synchronized (this) {
            if (dateRunningAppsQuery == null) {
                QueryBuilder<RunningAppsTable> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0, which every call sets below.
                queryBuilder.where(Properties.RunningAppsId.eq(null));
                dateRunningAppsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not clash with other threads using the shared query.
        Query<RunningAppsTable> query = dateRunningAppsQuery.forCurrentThread();
        query.setParameter(0, Long.valueOf(runningAppsId));
        // Returns every row that points at that date id; an id with no rows gives an empty list.
        return query.list();
    }

}
