package com.appnext.sdk.service.database;

import android.database.sqlite.SQLiteDatabase;

import b.a.a.b.d_2;
import b.a.a.c.a_2;
import b.a.a.c_2;

import java.util.Map;

/**
 * Knows all DAOs.
 */
public class DaoSession extends c_2 {

    /**
     * One config and one DAO per table. Each config is fixed at construction and handed to its
     * DAO, so the session and the DAO share the same instance.
     */
    private final a_2 installedNonSystemAppsTableDateConfig;
    private final a_2 installedNonSystemAppsTableConfig;
    private final a_2 installedNonSystemAppsCategoriesTableDateConfig;
    private final a_2 installedNonSystemAppsCategoriesTableConfig;
    private final a_2 installedSystemAppsTableDateConfig;
    private final a_2 installedSystemAppsTableConfig;
    private final a_2 runningAppsTableDateConfig;
    private final a_2 runningAppsTableConfig;
    private final a_2 runningAppsCategoryTableDateConfig;
    private final a_2 runningAppsCategoryTableConfig;
    private final a_2 profileTableConfig;
    private final a_2 movementSpeedTableConfig;
    private final a_2 categoryTableConfig;
    private final a_2 nightLocationTableConfig;
    private final a_2 morningLocationTableConfig;
    private final a_2 afternoonLocationTableConfig;
    private final a_2 collectedDataConfig;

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
     * daoConfigMap must hold an entry for every DAO class used below. A missing key makes get
     * return null, and the chained call throws NullPointerException before any DAO is built. The
     * same identityScopeType is applied to all seventeen configs.
     */
    public DaoSession(SQLiteDatabase db, d_2 identityScopeType, Map<Class<? extends b.a.a.a_2<?, ?>>,
            a_2> daoConfigMap) {
        super(db);

        // All configs are prepared before any DAO is constructed, so each DAO receives a config
        // that already carries the identity scope type.
        installedNonSystemAppsTableDateConfig = daoConfigMap.get(InstalledNonSystemAppsTableDateDao.class).a();
        installedNonSystemAppsTableDateConfig.a(identityScopeType);

        installedNonSystemAppsTableConfig = daoConfigMap.get(InstalledNonSystemAppsTableDao.class).a();
        installedNonSystemAppsTableConfig.a(identityScopeType);

        installedNonSystemAppsCategoriesTableDateConfig = daoConfigMap.get(InstalledNonSystemAppsCategoriesTableDateDao.class).a();
        installedNonSystemAppsCategoriesTableDateConfig.a(identityScopeType);

        installedNonSystemAppsCategoriesTableConfig = daoConfigMap.get(InstalledNonSystemAppsCategoriesTableDao.class).a();
        installedNonSystemAppsCategoriesTableConfig.a(identityScopeType);

        installedSystemAppsTableDateConfig = daoConfigMap.get(InstalledSystemAppsTableDateDao.class).a();
        installedSystemAppsTableDateConfig.a(identityScopeType);

        installedSystemAppsTableConfig = daoConfigMap.get(InstalledSystemAppsTableDao.class).a();
        installedSystemAppsTableConfig.a(identityScopeType);

        runningAppsTableDateConfig = daoConfigMap.get(RunningAppsTableDateDao.class).a();
        runningAppsTableDateConfig.a(identityScopeType);

        runningAppsTableConfig = daoConfigMap.get(RunningAppsTableDao.class).a();
        runningAppsTableConfig.a(identityScopeType);

        runningAppsCategoryTableDateConfig = daoConfigMap.get(RunningAppsCategoryTableDateDao.class).a();
        runningAppsCategoryTableDateConfig.a(identityScopeType);

        runningAppsCategoryTableConfig = daoConfigMap.get(RunningAppsCategoryTableDao.class).a();
        runningAppsCategoryTableConfig.a(identityScopeType);

        profileTableConfig = daoConfigMap.get(ProfileTableDao.class).a();
        profileTableConfig.a(identityScopeType);

        movementSpeedTableConfig = daoConfigMap.get(MovementSpeedTableDao.class).a();
        movementSpeedTableConfig.a(identityScopeType);

        categoryTableConfig = daoConfigMap.get(CategoryTableDao.class).a();
        categoryTableConfig.a(identityScopeType);

        nightLocationTableConfig = daoConfigMap.get(NightLocationTableDao.class).a();
        nightLocationTableConfig.a(identityScopeType);

        morningLocationTableConfig = daoConfigMap.get(MorningLocationTableDao.class).a();
        morningLocationTableConfig.a(identityScopeType);

        afternoonLocationTableConfig = daoConfigMap.get(AfternoonLocationTableDao.class).a();
        afternoonLocationTableConfig.a(identityScopeType);

        collectedDataConfig = daoConfigMap.get(CollectedDataDao.class).a();
        collectedDataConfig.a(identityScopeType);

        // Each DAO gets its own config and this session. DAOs for entities with relations keep the
        // session and hand it to the entities they load, which the relation getters need.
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

        // Registration is keyed by entity class, not DAO class. A new table needs a config field,
        // a DAO field, both constructor lines, a registration here, a getter and a line in
        // clear().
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
     * Calls b().a() on every config held by this session. Any table added to the session must be
     * added here as well, or its config is skipped.
     */
    public void clear() {
        installedNonSystemAppsTableDateConfig.b().a();
        installedNonSystemAppsTableConfig.b().a();
        installedNonSystemAppsCategoriesTableDateConfig.b().a();
        installedNonSystemAppsCategoriesTableConfig.b().a();
        installedSystemAppsTableDateConfig.b().a();
        installedSystemAppsTableConfig.b().a();
        runningAppsTableDateConfig.b().a();
        runningAppsTableConfig.b().a();
        runningAppsCategoryTableDateConfig.b().a();
        runningAppsCategoryTableConfig.b().a();
        profileTableConfig.b().a();
        movementSpeedTableConfig.b().a();
        categoryTableConfig.b().a();
        nightLocationTableConfig.b().a();
        morningLocationTableConfig.b().a();
        afternoonLocationTableConfig.b().a();
        collectedDataConfig.b().a();
    }

    /**
     * Each getter returns the same DAO instance for the life of the session.
     */
    public InstalledNonSystemAppsTableDateDao getInstalledNonSystemAppsTableDateDao() {
        return installedNonSystemAppsTableDateDao;
    }

    public InstalledNonSystemAppsTableDao getInstalledNonSystemAppsTableDao() {
        return installedNonSystemAppsTableDao;
    }

    public InstalledNonSystemAppsCategoriesTableDateDao getInstalledNonSystemAppsCategoriesTableDateDao() {
        return installedNonSystemAppsCategoriesTableDateDao;
    }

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

    public CollectedDataDao getCollectedDataDao() {
        return collectedDataDao;
    }

}
