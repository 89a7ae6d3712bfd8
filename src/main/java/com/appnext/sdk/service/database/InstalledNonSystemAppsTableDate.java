/*
 * Models one dated snapshot row that InstalledNonSystemAppsTable rows point to, and loads those
 * rows lazily through the DaoSession it is attached to. attachEntity in its DAO calls
 * __setDaoSession, which also picks this type's own DAO for delete, update and refresh. An entity
 * made with new stays detached until then, and every session-dependent method throws DaoException.
 */
package com.appnext.sdk.service.database;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

/**
 * Row of INSTALLED_NON_SYSTEM_APPS_TABLE_DATE: one snapshot date, whose InstalledNonSystemAppsTable rows point to it.
 */
public class InstalledNonSystemAppsTableDate {

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient InstalledNonSystemAppsTableDateDao dao;

    /**
     * Caches the related rows; null means not loaded yet or reset, so the next getter call queries
     * again.
     */
    private List<InstalledNonSystemAppsTable> dateInstalledNonSystemApps;

    private Long id;
    /**
     * Stored as epoch milliseconds in a NOT NULL column, so it must be set before an insert or
     * update.
     */
    private Date date;

    public InstalledNonSystemAppsTableDate() {
    }

    public InstalledNonSystemAppsTableDate(Long id) {
        this.id = id;
    }

    public InstalledNonSystemAppsTableDate(Long id, Date date) {
        this.id = id;
        this.date = date;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears dao, which detaches the entity for delete, update and
        // refresh.
        dao = daoSession != null ? daoSession.getInstalledNonSystemAppsTableDateDao() : null;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<InstalledNonSystemAppsTable> getDateInstalledNonSystemApps() {
        // Checks without the lock first, so later calls return the cached list without
        // synchronizing.
        if (dateInstalledNonSystemApps == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            InstalledNonSystemAppsTableDao targetDao = daoSession.getInstalledNonSystemAppsTableDao();
            // The query runs outside the lock, so two threads may both query; only the first
            // result stored is kept, and both return that one.
            List<InstalledNonSystemAppsTable> dateInstalledNonSystemAppsNew = targetDao._queryInstalledNonSystemAppsTableDate_DateInstalledNonSystemApps(id);
            synchronized (this) {
                if(dateInstalledNonSystemApps == null) {
                    dateInstalledNonSystemApps = dateInstalledNonSystemAppsNew;
                }
            }
        }
        return dateInstalledNonSystemApps;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDateInstalledNonSystemApps() {
        // Drops only the cached list; database rows and lists already handed to callers are
        // unchanged.
        dateInstalledNonSystemApps = null;
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // delete, update and refresh all need an attached entity and throw DaoException otherwise;
        // the DAO then acts on the row with this entity's id.
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.delete(this);
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.update(this);
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.refresh(this);
    }

}
