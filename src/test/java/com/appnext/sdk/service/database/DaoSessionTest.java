/*
 * Exercises the generated greenDAO schema on an in-memory SQLite database. It covers table
 * creation and DAO registration, the to-many lists from each date snapshot to its rows, entities
 * that update, refresh and delete themselves, failures of detached entities, and storage of a null
 * column. Each test gets a fresh database, master and session from setUp, and tearDown closes the
 * database so nothing carries over. Several tests read through a second session from master, so
 * they see what reached the database rather than objects cached in the first session.
 */
package com.appnext.sdk.service.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    private SQLiteDatabase db;
    private DaoMaster master;
    private DaoSession session;

    @Before
    public void setUp() {
        // create(null) gives an in-memory database, so each test starts empty and nothing touches
        // disk.
        db = SQLiteDatabase.create(null);
        // false asks for no IF NOT EXISTS guard, which works here because the database is brand
        // new.
        DaoMaster.createAllTables(db, false);
        master = new DaoMaster(db);
        session = master.newSession();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static List<String> packages(List<InstalledNonSystemAppsTable> apps) {
        List<String> names = new ArrayList<>();
        for (InstalledNonSystemAppsTable app : apps) {
            names.add(app.getPackageName());
        }
        return names;
    }

    @Test
    public void allTablesAreCreatedAndRegistered() {
        // Leaves out android_metadata, which Android adds on its own, so only the schema's 17
        // tables are counted.
        Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name != 'android_metadata'", null);
        cursor.moveToFirst();
        assertEquals(17, cursor.getInt(0));
        cursor.close();
        // Each of the 17 tables must also have a DAO registered in the session.
        assertEquals(17, session.getAllDaos().size());
        // Drops and then creates again without guards, so a table left behind by the drop would
        // make the create throw.
        DaoMaster.dropAllTables(db, false);
        DaoMaster.createAllTables(db, false);
    }

    @Test
    public void dateSnapshotOfInstalledAppsComesBackWithExactlyItsApps() {
        // Two snapshots; the apps below point at one or the other by id, so loading a snapshot's
        // list must filter by that foreign key.
        InstalledNonSystemAppsTableDate today = new InstalledNonSystemAppsTableDate(null, new Date(2000));
        InstalledNonSystemAppsTableDate yesterday = new InstalledNonSystemAppsTableDate(null, new Date(1000));
        session.getInstalledNonSystemAppsTableDateDao().insert(today);
        session.getInstalledNonSystemAppsTableDateDao().insert(yesterday);
        InstalledNonSystemAppsTableDao apps = session.getInstalledNonSystemAppsTableDao();
        // The id is read after insert, which sets it on the entity.
        apps.insert(new InstalledNonSystemAppsTable(null, "com.example.a", today.getId()));
        apps.insert(new InstalledNonSystemAppsTable(null, "com.example.b", today.getId()));
        apps.insert(new InstalledNonSystemAppsTable(null, "com.example.old", yesterday.getId()));

        // A new session with cleared caches, so load reads the row from the database instead of
        // returning the object inserted above.
        DaoSession fresh = master.newSession();
        fresh.clear();
        InstalledNonSystemAppsTableDate loaded = fresh.getInstalledNonSystemAppsTableDateDao().load(today.getId());
        assertEquals(2000, loaded.getDate().getTime());
        // Only today's two apps come back, in insertion order; com.example.old belongs to
        // yesterday's snapshot.
        assertEquals(List.of("com.example.a", "com.example.b"), packages(loaded.getDateInstalledNonSystemApps()));

        // the list is kept until reset
        apps.insert(new InstalledNonSystemAppsTable(null, "com.example.c", today.getId()));
        // The list was fetched once and cached on the entity, so the row just inserted is not in
        // it and the count is still 2.
        assertEquals(2, loaded.getDateInstalledNonSystemApps().size());
        loaded.resetDateInstalledNonSystemApps();
        // After the reset, the next call queries again and finds all 3 rows.
        assertEquals(3, loaded.getDateInstalledNonSystemApps().size());
    }

    @Test
    public void dateSnapshotOfAppCategoriesComesBackWithExactlyItsCategories() {
        InstalledNonSystemAppsCategoriesTableDate date = new InstalledNonSystemAppsCategoriesTableDate(null, new Date(5000));
        InstalledNonSystemAppsCategoriesTableDate other = new InstalledNonSystemAppsCategoriesTableDate(null, new Date(6000));
        // insertInTx inserts both in one transaction and assigns both ids, which the rows below
        // use.
        session.getInstalledNonSystemAppsCategoriesTableDateDao().insertInTx(date, other);
        InstalledNonSystemAppsCategoriesTableDao categories = session.getInstalledNonSystemAppsCategoriesTableDao();
        categories.insert(new InstalledNonSystemAppsCategoriesTable(null, 7, 3, date.getId()));
        // categoryCount may be null, and it must come back as null, not 0.
        categories.insert(new InstalledNonSystemAppsCategoriesTable(null, 9, null, date.getId()));
        categories.insert(new InstalledNonSystemAppsCategoriesTable(null, 7, 1, other.getId()));

        DaoSession fresh = master.newSession();
        List<InstalledNonSystemAppsCategoriesTable> loaded = fresh.getInstalledNonSystemAppsCategoriesTableDateDao()
                .load(date.getId()).getDateInstalledSystemAppsCategories();
        assertEquals(2, loaded.size());
        // Rows come back in insertion order, 7/3 then 9/null; the 7/1 row belongs to the other
        // date and must be absent.
        assertEquals(Integer.valueOf(7), loaded.get(0).getCategoryId());
        assertEquals(Integer.valueOf(3), loaded.get(0).getCategoryCount());
        assertEquals(Integer.valueOf(9), loaded.get(1).getCategoryId());
        assertNull(loaded.get(1).getCategoryCount());
    }

    @Test
    public void entitiesUpdateRefreshAndDeleteThemselvesOnlyWhenAttached() {
        InstalledNonSystemAppsTableDateDao dates = session.getInstalledNonSystemAppsTableDateDao();
        dates.insert(new InstalledNonSystemAppsTableDate(null, new Date(1000)));
        // Loaded through a new session's DAO, so the entity is attached to that session and can
        // act on itself.
        InstalledNonSystemAppsTableDate date = master.newSession().getInstalledNonSystemAppsTableDateDao().loadAll().get(0);

        date.setDate(new Date(3000));
        // update writes 3000; the unsaved 9000 set next is then thrown away by refresh, which
        // re-reads the row.
        date.update();
        date.setDate(new Date(9000));
        date.refresh();
        assertEquals(3000, date.getDate().getTime());
        date.delete();
        // Counted through the first session's DAO, which shows the delete reached the shared
        // database.
        assertEquals(0, dates.count());

        // Built with new and never loaded or inserted, so it is attached to no session even though
        // it has id 1.
        InstalledNonSystemAppsTableDate detached = new InstalledNonSystemAppsTableDate(1L, new Date(1));
        InstalledNonSystemAppsCategoriesTableDate detachedCategories = new InstalledNonSystemAppsCategoriesTableDate(1L, new Date(1));
        // Every self-acting call on a detached entity, the to-many getters included, must throw
        // DaoException.
        for (Runnable call : new Runnable[]{detached::update, detached::refresh, detached::delete,
                detached::getDateInstalledNonSystemApps, detachedCategories::update, detachedCategories::refresh,
                detachedCategories::delete, detachedCategories::getDateInstalledSystemAppsCategories}) {
            try {
                call.run();
                // fail throws an AssertionError, not a DaoException, so the catch below does not
                // swallow it and the loop stops at the first call that returns normally.
                fail("a detached entity acted");
            } catch (DaoException expected) {
            }
        }
    }

    @Test
    public void nullPackageNameIsStoredAsNull() {
        InstalledNonSystemAppsTableDao apps = session.getInstalledNonSystemAppsTableDao();
        // insert returns the new row id; the foreign key 4 need not match any date row for the
        // insert to go through.
        long id = apps.insert(new InstalledNonSystemAppsTable(null, null, 4));
        // A raw query bypasses the DAO to see what was actually stored in the columns.
        Cursor cursor = db.rawQuery("SELECT PACKAGE_NAME, INSTALLED_NON_SYSTEM_APPS_ID FROM INSTALLED_NON_SYSTEM_APPS_TABLE", null);
        cursor.moveToFirst();
        assertEquals(true, cursor.isNull(0));
        assertEquals(4, cursor.getLong(1));
        cursor.close();
        // Clearing the session's cache makes load build the entity from the stored row instead of
        // returning the inserted object.
        session.clear();
        InstalledNonSystemAppsTable loaded = apps.load(id);
        assertNull(loaded.getPackageName());
        assertEquals(4, loaded.getInstalledNonSystemAppsId());
    }
}
