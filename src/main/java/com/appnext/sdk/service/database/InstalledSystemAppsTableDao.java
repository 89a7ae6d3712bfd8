/*
 * Maps InstalledSystemAppsTable objects to a table of key, package name and link id, and answers
 * the query that InstalledSystemAppsTableDate uses to load its related rows. The relation query is
 * built once under the DAO's lock on first use and kept in dateInstalledSystemAppsQuery. Each call
 * then takes a per-thread copy, binds the wanted link id and lists the matching rows. Rows are
 * matched by the INSTALLED_SYSTEM_APPS_ID column alone; the CREATE TABLE statement declares no
 * link to the date table.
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
 * DAO for table "INSTALLED_SYSTEM_APPS_TABLE".
*/
public class InstalledSystemAppsTableDao extends AbstractDao<InstalledSystemAppsTable, Long> {

    public static final String TABLENAME = "INSTALLED_SYSTEM_APPS_TABLE";

    /**
     * Properties of entity InstalledSystemAppsTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        /**
         * Ordinal 2 is read at cursor offset + 2 and bound at statement index 3, and long.class
         * reflects that the field cannot be null.
         */
        public final static Property InstalledSystemAppsId = new Property(2, long.class, "installedSystemAppsId", false, "INSTALLED_SYSTEM_APPS_ID");
    }

    /**
     * Built lazily by the relation query method and shared by all threads, which is why each use
     * goes through forCurrentThread.
     */
    private Query<InstalledSystemAppsTable> dateInstalledSystemAppsQuery;

    public InstalledSystemAppsTableDao(DaoConfig config) {
        super(config);
    }
    
    public InstalledSystemAppsTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PACKAGE_NAME allows NULL, while the link id is NOT NULL and always bound, since the
        // entity field is a primitive long.
        db.execSQL("CREATE TABLE " + constraint + "\"INSTALLED_SYSTEM_APPS_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"INSTALLED_SYSTEM_APPS_ID\" INTEGER NOT NULL );"); // 2: installedSystemAppsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSTALLED_SYSTEM_APPS_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, InstalledSystemAppsTable entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null package name stays unbound after clearBindings and is stored as NULL; readEntity
        // maps that back to null through isNull.
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
        // Index 3 holds the link id; 0 is written when it was never set.
        stmt.bindLong(3, entity.getInstalledSystemAppsId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InstalledSystemAppsTable readEntity(Cursor cursor, int offset) {
        InstalledSystemAppsTable entity = new InstalledSystemAppsTable(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
            cursor.getLong(offset + 2) // installedSystemAppsId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InstalledSystemAppsTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The link column is read without a NULL check because it is declared NOT NULL.
        entity.setInstalledSystemAppsId(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(InstalledSystemAppsTable entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(InstalledSystemAppsTable entity) {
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
    
    /** Internal query to resolve the "dateInstalledSystemApps" to-many relationship of InstalledSystemAppsTableDate. */
    public List<InstalledSystemAppsTable> _queryInstalledSystemAppsTableDate_DateInstalledSystemApps(long installedSystemAppsId) {
        // The lock guards only building the query, so two first calls cannot both build one and
        // overwrite each other.
        synchronized (this) {
            if (dateInstalledSystemAppsQuery == null) {
                QueryBuilder<InstalledSystemAppsTable> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 of the where clause; its value is set per call
                // below.
                queryBuilder.where(Properties.InstalledSystemAppsId.eq(null));
                dateInstalledSystemAppsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a Query owned by this thread, so setting its parameter cannot
        // change the query another thread is running at the same time.
        Query<InstalledSystemAppsTable> query = dateInstalledSystemAppsQuery.forCurrentThread();
        query.setParameter(0, Long.valueOf(installedSystemAppsId));
        // Returns every row whose link id equals the argument, for example all package rows saved
        // with 3 for the date row with id 3, or an empty list when none match.
        return query.list();
    }

}
