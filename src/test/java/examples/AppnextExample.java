/*
 * Writes a small data set through the DAO layer and reads it back through a second session,
 * printing each date with the rows linked to it. Apps and categories each point at their own date
 * table by the date row's id. So each date row is inserted first, to get that id, and its child
 * rows come after it.
 */
package examples;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.appnext.sdk.service.database.DaoMaster;
import com.appnext.sdk.service.database.DaoSession;
import com.appnext.sdk.service.database.InstalledNonSystemAppsCategoriesTable;
import com.appnext.sdk.service.database.InstalledNonSystemAppsCategoriesTableDate;
import com.appnext.sdk.service.database.InstalledNonSystemAppsTable;
import com.appnext.sdk.service.database.InstalledNonSystemAppsTableDate;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Opens the app database, stores one date with two apps and one category, and reads them back in
 * a new session.
 */
@RunWith(RobolectricTestRunner.class)
public class AppnextExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Mode 0 is Context.MODE_PRIVATE.
        SQLiteDatabase db = activity.openOrCreateDatabase("appnext.db", 0, null);
        DaoMaster.createAllTables(db, true);
        DaoMaster master = new DaoMaster(db);

        DaoSession session = master.newSession();
        // The id is passed as null and read back through getId() after the insert; the code relies
        // on the insert filling it in, since the app rows are linked by that id.
        InstalledNonSystemAppsTableDate appsDate = new InstalledNonSystemAppsTableDate(null, new Date());
        session.getInstalledNonSystemAppsTableDateDao().insert(appsDate);
        session.getInstalledNonSystemAppsTableDao().insert(new InstalledNonSystemAppsTable(null, "com.example.maps", appsDate.getId()));
        session.getInstalledNonSystemAppsTableDao().insert(new InstalledNonSystemAppsTable(null, "com.example.chess", appsDate.getId()));
        // The categories date reuses the apps date's value, so both printed headers show the same
        // time.
        InstalledNonSystemAppsCategoriesTableDate categoriesDate = new InstalledNonSystemAppsCategoriesTableDate(null, appsDate.getDate());
        session.getInstalledNonSystemAppsCategoriesTableDateDao().insert(categoriesDate);
        session.getInstalledNonSystemAppsCategoriesTableDao().insert(new InstalledNonSystemAppsCategoriesTable(null, 12, 2, categoriesDate.getId()));

        // Reading goes through a fresh session instead of the one that did the writes, so the
        // printed rows come through the DAO's load path.
        DaoSession reading = master.newSession();
        for (InstalledNonSystemAppsTableDate date : reading.getInstalledNonSystemAppsTableDateDao().loadAll()) {
            System.out.println("apps of " + date.getDate() + ":");
            // The app rows are reached through the date entity, which links them by the date row's
            // id.
            for (InstalledNonSystemAppsTable app : date.getDateInstalledNonSystemApps()) {
                System.out.println("  " + app.getPackageName());
            }
        }
        for (InstalledNonSystemAppsCategoriesTableDate date : reading.getInstalledNonSystemAppsCategoriesTableDateDao().loadAll()) {
            System.out.println("categories of " + date.getDate() + ":");
            for (InstalledNonSystemAppsCategoriesTable category : date.getDateInstalledSystemAppsCategories()) {
                System.out.println("  category " + category.getCategoryId() + ": " + category.getCategoryCount() + " apps");
            }
        }
        // Only the database handle is closed; the sessions need no separate release here.
        db.close();
    }
}
