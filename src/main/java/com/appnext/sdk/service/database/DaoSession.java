/*
 * Builds one greenDAO data-access object for each of seventeen tables over a single SQLiteDatabase
 * and hands them out through getters. The constructor takes a shared map of per-DAO configs and
 * clones each one. It gives each clone an identity scope of the requested type, then builds each
 * DAO from its clone together with this session. Last, it registers each DAO under its entity
 * class. The cloned configs stay in fields so clear() can later empty their identity scopes.
 * InstalledNonSystemAppsCategoriesTableDate reaches its own DAO, and the DAO of its related rows,
 * through these getters.
 */
package com.appnext.sdk.service.database;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Cloned configs, one per table, each carrying the identity scope used by the matching DAO.
     * Beyond the constructor they are read only by clear(), which is why they are kept as fields.
     */
    private final DaoConfig installedNonSystemAppsTableDateConfig;
    private final DaoConfig installedNonSystemAppsTableConfig;
    private final DaoConfig installedNonSystemAppsCategoriesTableDateConfig;
    private final DaoConfig installedNonSystemAppsCategoriesTableConfig;
    private final DaoConfig installedSystemAppsTableDateConfig;
    private final DaoConfig installedSystemAppsTableConfig;
    private final DaoConfig runningAppsTableDateConfig;
    private final DaoConfig runningAppsTableConfig;
    private final DaoConfig runningAppsCategoryTableDateConfig;
    private final DaoConfig runningAppsCategoryTableConfig;
    private final DaoConfig profileTableConfig;
    private final DaoConfig movementSpeedTableConfig;
    private final DaoConfig categoryTableConfig;
    private final DaoConfig nightLocationTableConfig;
    private final DaoConfig morningLocationTableConfig;
    private final DaoConfig afternoonLocationTableConfig;
    private final DaoConfig collectedDataConfig;

    /**
     * Built once in the constructor and returned unchanged by the getters below, so every caller
     * of a getter on the same session gets the same DAO instance.
     */
    private final InstalledNonSystemAppsTableDateDao installedNonSystemAppsTableDateDao;
    private final InstalledNonSystemAppsTableDao installedNonSystemAppsTableDao;
    private final InstalledNonSystemAppsCategoriesTableDateDao installedNonSystemAppsCategoriesTableDateDao;
    private final InstalledNonSystemAppsCategoriesTableDao installedNonSystemAppsCategoriesTableDao;
    private final InstalledSystemAppsTableDateDao installedSystemAppsTableDateDao;
    private final InstalledSystemAppsTableDao installedSystemAppsTableDao;
    private final RunningAppsTableDateDao runningAppsTableDateDao;
    private final RunningAppsTableDao runningAppsTableDao;
    private final RunningAppsCategoryTableDateDao runningAppsCategoryTableDateDao;
    private final RunningAppsCategoryTableDao runningAppsCategoryTableDao;
    private final ProfileTableDao profileTableDao;
    private final MovementSpeedTableDao movementSpeedTableDao;
    private final CategoryTableDao categoryTableDao;
    private final NightLocationTableDao nightLocationTableDao;
    private final MorningLocationTableDao morningLocationTableDao;
    private final AfternoonLocationTableDao afternoonLocationTableDao;
    private final CollectedDataDao collectedDataDao;

    /**
     * Precondition: daoConfigMap must hold an entry for every one of the seventeen DAO classes
     * used below. A missing key makes get return null, and the clone call on it throws a
     * NullPointerException before the session is usable. identityScopeType decides what kind of
     * entity cache each cloned config receives.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // Java requires super(db) to come first; it ties the session to the database that the
        // session-level methods of AbstractDaoSession work on.
        super(db);

        // Each config is cloned before initIdentityScope runs, so the scope is set up on this
        // session's copy rather than on the config stored in the shared map. A second session
        // built from the same map clones again and gets its own scope.
        installedNonSystemAppsTableDateConfig = daoConfigMap.get(InstalledNonSystemAppsTableDateDao.class).clone();
        installedNonSystemAppsTableDateConfig.initIdentityScope(identityScopeType);

        installedNonSystemAppsTableConfig = daoConfigMap.get(InstalledNonSystemAppsTableDao.class).clone();
        installedNonSystemAppsTableConfig.initIdentityScope(identityScopeType);

        installedNonSystemAppsCategoriesTableDateConfig = daoConfigMap.get(InstalledNonSystemAppsCategoriesTableDateDao.class).clone();
        installedNonSystemAppsCategoriesTableDateConfig.initIdentityScope(identityScopeType);

        installedNonSystemAppsCategoriesTableConfig = daoConfigMap.get(InstalledNonSystemAppsCategoriesTableDao.class).clone();
        installedNonSystemAppsCategoriesTableConfig.initIdentityScope(identityScopeType);

        installedSystemAppsTableDateConfig = daoConfigMap.get(InstalledSystemAppsTableDateDao.class).clone();
        installedSystemAppsTableDateConfig.initIdentityScope(identityScopeType);

        installedSystemAppsTableConfig = daoConfigMap.get(InstalledSystemAppsTableDao.class).clone();
        installedSystemAppsTableConfig.initIdentityScope(identityScopeType);

        runningAppsTableDateConfig = daoConfigMap.get(RunningAppsTableDateDao.class).clone();
        runningAppsTableDateConfig.initIdentityScope(identityScopeType);

        runningAppsTableConfig = daoConfigMap.get(RunningAppsTableDao.class).clone();
        runningAppsTableConfig.initIdentityScope(identityScopeType);

        runningAppsCategoryTableDateConfig = daoConfigMap.get(RunningAppsCategoryTableDateDao.class).clone();
        runningAppsCategoryTableDateConfig.initIdentityScope(identityScopeType);

        runningAppsCategoryTableConfig = daoConfigMap.get(RunningAppsCategoryTableDao.class).clone();
        runningAppsCategoryTableConfig.initIdentityScope(identityScopeType);

        profileTableConfig = daoConfigMap.get(ProfileTableDao.class).clone();
        profileTableConfig.initIdentityScope(identityScopeType);

        movementSpeedTableConfig = daoConfigMap.get(MovementSpeedTableDao.class).clone();
        movementSpeedTableConfig.initIdentityScope(identityScopeType);

        categoryTableConfig = daoConfigMap.get(CategoryTableDao.class).clone();
        categoryTableConfig.initIdentityScope(identityScopeType);

        nightLocationTableConfig = daoConfigMap.get(NightLocationTableDao.class).clone();
        nightLocationTableConfig.initIdentityScope(identityScopeType);

        morningLocationTableConfig = daoConfigMap.get(MorningLocationTableDao.class).clone();
        morningLocationTableConfig.initIdentityScope(identityScopeType);

        afternoonLocationTableConfig = daoConfigMap.get(AfternoonLocationTableDao.class).clone();
        afternoonLocationTableConfig.initIdentityScope(identityScopeType);

        collectedDataConfig = daoConfigMap.get(CollectedDataDao.class).clone();
        collectedDataConfig.initIdentityScope(identityScopeType);

        // The DAOs are built only after every config is ready, since each DAO takes its table
        // setup and identity scope from the config handed to it. Passing this lets a DAO such as
        // InstalledNonSystemAppsCategoriesTableDateDao give the session to the entities it
        // attaches.
        installedNonSystemAppsTableDateDao = new InstalledNonSystemAppsTableDateDao(installedNonSystemAppsTableDateConfig, this);
        installedNonSystemAppsTableDao = new InstalledNonSystemAppsTableDao(installedNonSystemAppsTableConfig, this);
        installedNonSystemAppsCategoriesTableDateDao = new InstalledNonSystemAppsCategoriesTableDateDao(installedNonSystemAppsCategoriesTableDateConfig, this);
        installedNonSystemAppsCategoriesTableDao = new InstalledNonSystemAppsCategoriesTableDao(installedNonSystemAppsCategoriesTableConfig, this);
        installedSystemAppsTableDateDao = new InstalledSystemAppsTableDateDao(installedSystemAppsTableDateConfig, this);
        installedSystemAppsTableDao = new InstalledSystemAppsTableDao(installedSystemAppsTableConfig, this);
        runningAppsTableDateDao = new RunningAppsTableDateDao(runningAppsTableDateConfig, this);
        runningAppsTableDao = new RunningAppsTableDao(runningAppsTableConfig, this);
        runningAppsCategoryTableDateDao = new RunningAppsCategoryTableDateDao(runningAppsCategoryTableDateConfig, this);
        runningAppsCategoryTableDao = new RunningAppsCategoryTableDao(runningAppsCategoryTableConfig, this);
        profileTableDao = new ProfileTableDao(profileTableConfig, this);
        movementSpeedTableDao = new MovementSpeedTableDao(movementSpeedTableConfig, this);
        categoryTableDao = new CategoryTableDao(categoryTableConfig, this);
        nightLocationTableDao = new NightLocationTableDao(nightLocationTableConfig, this);
        morningLocationTableDao = new MorningLocationTableDao(morningLocationTableConfig, this);
        afternoonLocationTableDao = new AfternoonLocationTableDao(afternoonLocationTableConfig, this);
        collectedDataDao = new CollectedDataDao(collectedDataConfig, this);

        // registerDao keys each DAO by its entity class, so the generic entity-taking methods of
        // AbstractDaoSession can find the right DAO for an object. An entity class left out here
        // cannot be handled through those methods.
        registerDao(InstalledNonSystemAppsTableDate.class, installedNonSystemAppsTableDateDao);
        registerDao(InstalledNonSystemAppsTable.class, installedNonSystemAppsTableDao);
        registerDao(InstalledNonSystemAppsCategoriesTableDate.class, installedNonSystemAppsCategoriesTableDateDao);
        registerDao(InstalledNonSystemAppsCategoriesTable.class, installedNonSystemAppsCategoriesTableDao);
        registerDao(InstalledSystemAppsTableDate.class, installedSystemAppsTableDateDao);
        registerDao(InstalledSystemAppsTable.class, installedSystemAppsTableDao);
        registerDao(RunningAppsTableDate.class, runningAppsTableDateDao);
        registerDao(RunningAppsTable.class, runningAppsTableDao);
        registerDao(RunningAppsCategoryTableDate.class, runningAppsCategoryTableDateDao);
        registerDao(RunningAppsCategoryTable.class, runningAppsCategoryTableDao);
        registerDao(ProfileTable.class, profileTableDao);
        registerDao(MovementSpeedTable.class, movementSpeedTableDao);
        registerDao(CategoryTable.class, categoryTableDao);
        registerDao(NightLocationTable.class, nightLocationTableDao);
        registerDao(MorningLocationTable.class, morningLocationTableDao);
        registerDao(AfternoonLocationTable.class, afternoonLocationTableDao);
        registerDao(CollectedData.class, collectedDataDao);
    }
    
    /**
     * Clears the identity scope of every config held by this session. Any table added to the session must be
     * added here as well, or its config is skipped.
     */
    public void clear() {
        // Clearing a scope drops the entities it cached by key, so later loads through that DAO
        // build fresh objects from the rows. Objects that callers already hold are not changed by
        // this.
        installedNonSystemAppsTableDateConfig.getIdentityScope().clear();
        installedNonSystemAppsTableConfig.getIdentityScope().clear();
        installedNonSystemAppsCategoriesTableDateConfig.getIdentityScope().clear();
        installedNonSystemAppsCategoriesTableConfig.getIdentityScope().clear();
        installedSystemAppsTableDateConfig.getIdentityScope().clear();
        installedSystemAppsTableConfig.getIdentityScope().clear();
        runningAppsTableDateConfig.getIdentityScope().clear();
        runningAppsTableConfig.getIdentityScope().clear();
        runningAppsCategoryTableDateConfig.getIdentityScope().clear();
        runningAppsCategoryTableConfig.getIdentityScope().clear();
        profileTableConfig.getIdentityScope().clear();
        movementSpeedTableConfig.getIdentityScope().clear();
        categoryTableConfig.getIdentityScope().clear();
        nightLocationTableConfig.getIdentityScope().clear();
        morningLocationTableConfig.getIdentityScope().clear();
        afternoonLocationTableConfig.getIdentityScope().clear();
        collectedDataConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the single instance built in the constructor; none of them creates a
     * DAO.
     */
    public InstalledNonSystemAppsTableDateDao getInstalledNonSystemAppsTableDateDao() {
        return installedNonSystemAppsTableDateDao;
    }

    /**
     * Because this is the same instance for the whole session, the relationship query that
     * InstalledNonSystemAppsTableDao builds on first use is built once per session and then
     * reused.
     */
    public InstalledNonSystemAppsTableDao getInstalledNonSystemAppsTableDao() {
        return installedNonSystemAppsTableDao;
    }

    /**
     * InstalledNonSystemAppsCategoriesTableDate.__setDaoSession calls this and keeps the result
     * for its own delete, update and refresh calls.
     */
    public InstalledNonSystemAppsCategoriesTableDateDao getInstalledNonSystemAppsCategoriesTableDateDao() {
        return installedNonSystemAppsCategoriesTableDateDao;
    }

    /**
     * InstalledNonSystemAppsCategoriesTableDate.getDateInstalledSystemAppsCategories uses this DAO
     * to load the category rows whose INSTALLED_SYSTEM_APPS_ID equals its own id.
     */
    public InstalledNonSystemAppsCategoriesTableDao getInstalledNonSystemAppsCategoriesTableDao() {
        return installedNonSystemAppsCategoriesTableDao;
    }

    public InstalledSystemAppsTableDateDao getInstalledSystemAppsTableDateDao() {
        return installedSystemAppsTableDateDao;
    }

    public InstalledSystemAppsTableDao getInstalledSystemAppsTableDao() {
        return installedSystemAppsTableDao;
    }

    public RunningAppsTableDateDao getRunningAppsTableDateDao() {
        return runningAppsTableDateDao;
    }

    public RunningAppsTableDao getRunningAppsTableDao() {
        return runningAppsTableDao;
    }

    public RunningAppsCategoryTableDateDao getRunningAppsCategoryTableDateDao() {
        return runningAppsCategoryTableDateDao;
    }

    public RunningAppsCategoryTableDao getRunningAppsCategoryTableDao() {
        return runningAppsCategoryTableDao;
    }

    public ProfileTableDao getProfileTableDao() {
        return profileTableDao;
    }

    public MovementSpeedTableDao getMovementSpeedTableDao() {
        return movementSpeedTableDao;
    }

    public CategoryTableDao getCategoryTableDao() {
        return categoryTableDao;
    }

    public NightLocationTableDao getNightLocationTableDao() {
        return nightLocationTableDao;
    }

    public MorningLocationTableDao getMorningLocationTableDao() {
        return morningLocationTableDao;
    }

    public AfternoonLocationTableDao getAfternoonLocationTableDao() {
        return afternoonLocationTableDao;
    }

    /**
     * Like every getter here, it returns a field that is final and set in the constructor, so it
     * never returns null once the session exists.
     */
    public CollectedDataDao getCollectedDataDao() {
        return collectedDataDao;
    }

}
