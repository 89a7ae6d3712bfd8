/*
 * Maps InstalledNonSystemAppsTable objects to and from INSTALLED_NON_SYSTEM_APPS_TABLE for
 * greenDAO, with columns always in the order _id, PACKAGE_NAME, INSTALLED_NON_SYSTEM_APPS_ID. It
 * creates and drops the table, binds entity fields into statements for writes, and rebuilds
 * entities from cursor columns. After an insert it stores the new rowid in the entity. A lazily
 * built, cached query returns all rows sharing one INSTALLED_NON_SYSTEM_APPS_ID value.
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
 * DAO for table "INSTALLED_NON_SYSTEM_APPS_TABLE".
*/
public class InstalledNonSystemAppsTableDao extends AbstractDao<InstalledNonSystemAppsTable, Long> {

    public static final String TABLENAME = "INSTALLED_NON_SYSTEM_APPS_TABLE";

    /**
     * Properties of entity InstalledNonSystemAppsTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 give each column's place in a row and must match createTable,
         * bindValues and readEntity; only _id is marked as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property InstalledNonSystemAppsId = new Property(2, long.class, "installedNonSystemAppsId", false, "INSTALLED_NON_SYSTEM_APPS_ID");
    }

    /**
     * Created on the first call of the lookup method below and reused for every later call on this
     * DAO.
     */
    private Query<InstalledNonSystemAppsTable> dateInstalledNonSystemAppsQuery;

    public InstalledNonSystemAppsTableDao(DaoConfig config) {
        super(config);
    }
    
    public InstalledNonSystemAppsTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INSTALLED_NON_SYSTEM_APPS_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"INSTALLED_NON_SYSTEM_APPS_ID\" INTEGER NOT NULL );"); // 2: installedNonSystemAppsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSTALLED_NON_SYSTEM_APPS_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, InstalledNonSystemAppsTable entity) {
        // The statement is reused, and null fields are skipped rather than bound, so clearing
        // first makes a skipped field write NULL instead of the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null package name stays unbound and is stored as NULL in the TEXT column.
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
        // Always bound: the field is a primitive long and the column is NOT NULL, so an unset
        // value stores 0.
        stmt.bindLong(3, entity.getInstalledNonSystemAppsId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InstalledNonSystemAppsTable readEntity(Cursor cursor, int offset) {
        // The key and package name go through isNull so that NULL cells come back as null; the NOT
        // NULL link column is read straight as a long.
        InstalledNonSystemAppsTable entity = new InstalledNonSystemAppsTable(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
            cursor.getLong(offset + 2) // installedNonSystemAppsId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InstalledNonSystemAppsTable entity, int offset) {
        // Refills an existing object in place with the same column order, for example on refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInstalledNonSystemAppsId(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(InstalledNonSystemAppsTable entity, long rowId) {
        // The new rowid becomes the entity's id; for example, inserting with id null into a table
        // whose next rowid is 7 leaves getId() at 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(InstalledNonSystemAppsTable entity) {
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
    
    /** Internal query to resolve the "dateInstalledNonSystemApps" to-many relationship of InstalledNonSystemAppsTableDate. */
    public List<InstalledNonSystemAppsTable> _queryInstalledNonSystemAppsTableDate_DateInstalledNonSystemApps(long installedNonSystemAppsId) {
        // Only building the shared query is synchronized; eq(null) creates the parameter slot at
        // position 0 that each call fills.
        synchronized (this) {
            if (dateInstalledNonSystemAppsQuery == null) {
                QueryBuilder<InstalledNonSystemAppsTable> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.InstalledNonSystemAppsId.eq(null));
                dateInstalledNonSystemAppsQuery = queryBuilder.build();
            }
        }
        // Each call works on forCurrentThread() of the cached query and supplies installedNonSystemAppsId at
        // position 0 before running it.
        Query<InstalledNonSystemAppsTable> query = dateInstalledNonSystemAppsQuery.forCurrentThread();
        query.setParameter(0, Long.valueOf(installedNonSystemAppsId));
        // Runs the query immediately and returns all rows with the given value, or an empty list
        // when there are none.
        return query.list();
    }

}
