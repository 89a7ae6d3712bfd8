/*
 * Maps InstalledNonSystemAppsCategoriesTable objects to and from rows of one SQLite table for
 * greenDAO. It creates and drops the table, binds an entity's fields into insert or update
 * statements, and rebuilds entities from cursor columns. After an insert it writes the generated
 * rowid back into the entity. Columns keep one order everywhere: _id, CATEGORY_ID, CATEGORY_COUNT,
 * INSTALLED_SYSTEM_APPS_ID. It also answers the to-many lookup of
 * InstalledNonSystemAppsCategoriesTableDate, using a query that is built lazily, cached on the DAO
 * and run per thread.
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
 * DAO for table "INSTALLED_NON_SYSTEM_APPS_CATEGORIES_TABLE".
*/
public class InstalledNonSystemAppsCategoriesTableDao extends AbstractDao<InstalledNonSystemAppsCategoriesTable, Long> {

    public static final String TABLENAME = "INSTALLED_NON_SYSTEM_APPS_CATEGORIES_TABLE";

    /**
     * Properties of entity InstalledNonSystemAppsCategoriesTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's place in a row (0 to 3), and true marks _id as the
         * primary key. These ordinals must stay in step with createTable, bindValues and
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryId = new Property(1, Integer.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryCount = new Property(2, Integer.class, "categoryCount", false, "CATEGORY_COUNT");
        public final static Property InstalledSystemAppsId = new Property(3, long.class, "installedSystemAppsId", false, "INSTALLED_SYSTEM_APPS_ID");
    }

    /**
     * Built by the relationship method below on its first call and reused afterwards; it is
     * created inside synchronized (this).
     */
    private Query<InstalledNonSystemAppsCategoriesTable> dateInstalledSystemAppsCategoriesQuery;

    public InstalledNonSystemAppsCategoriesTableDao(DaoConfig config) {
        super(config);
    }
    
    public InstalledNonSystemAppsCategoriesTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INSTALLED_NON_SYSTEM_APPS_CATEGORIES_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATEGORY_ID\" INTEGER," + // 1: categoryId
                "\"CATEGORY_COUNT\" INTEGER," + // 2: categoryCount
                "\"INSTALLED_SYSTEM_APPS_ID\" INTEGER NOT NULL );"); // 3: installedSystemAppsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSTALLED_NON_SYSTEM_APPS_CATEGORIES_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, InstalledNonSystemAppsCategoriesTable entity) {
        // Cleared first because the statement is reused for many entities, and a null field is
        // skipped rather than bound. Without clearing, a skipped position would keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // SQLite bind positions start at 1, one past the Properties ordinal. A null id leaves _id
        // unbound, so an insert lets the INTEGER PRIMARY KEY take a fresh rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(2, categoryId);
        }
 
        Integer categoryCount = entity.getCategoryCount();
        if (categoryCount != null) {
            stmt.bindLong(3, categoryCount);
        }
        // Always bound because the field is a primitive long and the column is NOT NULL; an entity
        // never given a value stores 0.
        stmt.bindLong(4, entity.getInstalledSystemAppsId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the same reading code
        // works when they start past column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InstalledNonSystemAppsCategoriesTable readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, since getLong and getInt cannot return a
        // Java null; this keeps a NULL cell as null instead of a number. The NOT NULL link column
        // is read directly.
        InstalledNonSystemAppsCategoriesTable entity = new InstalledNonSystemAppsCategoriesTable(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // categoryId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // categoryCount
            cursor.getLong(offset + 3) // installedSystemAppsId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InstalledNonSystemAppsCategoriesTable entity, int offset) {
        // Overwrites an existing instance in place, for example on refresh, reading the same
        // column order as the method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCategoryCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setInstalledSystemAppsId(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(InstalledNonSystemAppsCategoriesTable entity, long rowId) {
        // The rowid from the insert becomes both the entity's id and the key handed back to
        // AbstractDao. For example, an entity inserted with id null that lands as row 42 then
        // returns 42 from getId().
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(InstalledNonSystemAppsCategoriesTable entity) {
        // A null entity yields a null key instead of an exception.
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
    
    /** Internal query to resolve the "dateInstalledSystemAppsCategories" to-many relationship of InstalledNonSystemAppsCategoriesTableDate. */
    public List<InstalledNonSystemAppsCategoriesTable> _queryInstalledNonSystemAppsCategoriesTableDate_DateInstalledSystemAppsCategories(long installedSystemAppsId) {
        // Only the one-time creation of the cached query is synchronized. eq(null) leaves a
        // parameter at position 0 for each call to fill.
        synchronized (this) {
            if (dateInstalledSystemAppsCategoriesQuery == null) {
                QueryBuilder<InstalledNonSystemAppsCategoriesTable> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.InstalledSystemAppsId.eq(null));
                dateInstalledSystemAppsCategoriesQuery = queryBuilder.build();
            }
        }
        // Each call works on forCurrentThread() of the cached query and supplies installedSystemAppsId at
        // position 0 before running it.
        Query<InstalledNonSystemAppsCategoriesTable> query = dateInstalledSystemAppsCategoriesQuery.forCurrentThread();
        query.setParameter(0, Long.valueOf(installedSystemAppsId));
        // list() runs the query at once and returns every matching row, or an empty list when none
        // match.
        return query.list();
    }

}
