/*
 * Maps RUNNING_APPS_CATEGORY_TABLE rows to RunningAppsCategoryTable objects through greenDAO's
 * AbstractDao: an integer key, two nullable integer columns, and a NOT NULL id that links each row
 * to a RunningAppsCategoryTableDate. Besides the usual bindValues and readEntity mapping, it
 * provides the lookup that RunningAppsCategoryTableDate uses to load its child rows. That lookup
 * builds its query once, shares it, and then binds the parent id on each call.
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
 * DAO for table "RUNNING_APPS_CATEGORY_TABLE".
*/
public class RunningAppsCategoryTableDao extends AbstractDao<RunningAppsCategoryTable, Long> {

    public static final String TABLENAME = "RUNNING_APPS_CATEGORY_TABLE";

    /**
     * Properties of entity RunningAppsCategoryTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryId = new Property(1, Integer.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryCount = new Property(2, Integer.class, "categoryCount", false, "CATEGORY_COUNT");
        /**
         * Declared as a primitive long, which matches the NOT NULL parent-id column and the
         * unchecked getLong read at offset + 3.
         */
        public final static Property RunningAppsCategoryId = new Property(3, long.class, "runningAppsCategoryId", false, "RUNNING_APPS_CATEGORY_ID");
    }

    /**
     * Built lazily on the first child lookup and reused afterwards; creation is guarded by the
     * lock on this DAO.
     */
    private Query<RunningAppsCategoryTable> dateRunningAppsCategoriesQuery;

    public RunningAppsCategoryTableDao(DaoConfig config) {
        super(config);
    }
    
    public RunningAppsCategoryTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the parent-id column is NOT NULL; CATEGORY_ID and CATEGORY_COUNT may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"RUNNING_APPS_CATEGORY_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATEGORY_ID\" INTEGER," + // 1: categoryId
                "\"CATEGORY_COUNT\" INTEGER," + // 2: categoryCount
                "\"RUNNING_APPS_CATEGORY_ID\" INTEGER NOT NULL );"); // 3: runningAppsCategoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUNNING_APPS_CATEGORY_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RunningAppsCategoryTable entity) {
        // Clearing is required on a reused statement, or a null categoryId or categoryCount would
        // keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Integer values are widened to long for binding, so a categoryCount of 7 is stored as 7.
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(2, categoryId);
        }
 
        Integer categoryCount = entity.getCategoryCount();
        if (categoryCount != null) {
            stmt.bindLong(3, categoryCount);
        }
        // Always bound because the field is a primitive; an entity never given a parent id is
        // stored with 0.
        stmt.bindLong(4, entity.getRunningAppsCategoryId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RunningAppsCategoryTable readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 2 the parent id comes
        // from column 5; nullable columns are checked first so they come back as null rather than
        // 0.
        RunningAppsCategoryTable entity = new RunningAppsCategoryTable(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // categoryId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // categoryCount
            cursor.getLong(offset + 3) // runningAppsCategoryId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RunningAppsCategoryTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCategoryCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRunningAppsCategoryId(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RunningAppsCategoryTable entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RunningAppsCategoryTable entity) {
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
    
    /** Internal query to resolve the "dateRunningAppsCategories" to-many relationship of RunningAppsCategoryTableDate. */
    public List<RunningAppsCategoryTable> _queryRunningAppsCategoryTableDate_DateRunningAppsCategories(long runningAppsCategoryId) {
        // Locking prevents two threads from each building the shared query on first use.
        synchronized (this) {
            if (dateRunningAppsCategoriesQuery == null) {
                QueryBuilder<RunningAppsCategoryTable> queryBuilder = queryBuilder();
                // The null is only a placeholder that fixes the query shape; the real parent id is
                // bound as parameter 0 below.
                queryBuilder.where(Properties.RunningAppsCategoryId.eq(null));
                dateRunningAppsCategoriesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not affect lookups running on other threads.
        Query<RunningAppsCategoryTable> query = dateRunningAppsCategoriesQuery.forCurrentThread();
        // Parameter 0 is the single eq condition, so a call with parent id 12 returns every row
        // whose RUNNING_APPS_CATEGORY_ID is 12.
        query.setParameter(0, Long.valueOf(runningAppsCategoryId));
        return query.list();
    }

}
