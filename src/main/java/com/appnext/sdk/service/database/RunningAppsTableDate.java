/*
 * Bean for one date row that owns a lazily loaded list of running-app rows. Its DAO attaches a
 * session when it loads or inserts the bean. getDateRunningApps then uses that session to ask
 * RunningAppsTableDao for the rows whose running-apps id equals this bean's id. It caches the list
 * until resetDateRunningApps clears it. delete, update and refresh forward to the attached DAO and
 * throw DaoException when no session was attached.
 */
package com.appnext.sdk.service.database;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

/**
 * Row of RUNNING_APPS_TABLE_DATE: one snapshot date, whose RunningAppsTable rows point to it.
 */
public class RunningAppsTableDate {

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RunningAppsTableDateDao dao;

    /**
     * Null until the first read or after a reset, and never written back when the bean is saved,
     * since the DAO binds only id and date.
     */
    private List<RunningAppsTable> dateRunningApps;

    private Long id;
    private Date date;

    public RunningAppsTableDate() {
    }

    public RunningAppsTableDate(Long id) {
        this.id = id;
    }

    public RunningAppsTableDate(Long id, Date date) {
        this.id = id;
        this.date = date;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the DAO, so the active-entity methods below then throw.
        dao = daoSession != null ? daoSession.getRunningAppsTableDateDao() : null;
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
    public List<RunningAppsTable> getDateRunningApps() {
        if (dateRunningApps == null) {
            final DaoSession daoSession = this.daoSession;
            // A bean created with new and never inserted or loaded has no session, so its list
            // cannot be loaded.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RunningAppsTableDao targetDao = daoSession.getRunningAppsTableDao();
            // id is unboxed to long here, so a bean with a null id throws NullPointerException
            // instead of loading.
            List<RunningAppsTable> dateRunningAppsNew = targetDao._queryRunningAppsTableDate_DateRunningApps(id);
            // The query runs outside the lock. If another thread filled the list in the meantime,
            // that list is kept and this result is dropped, so every caller gets the same list
            // instance.
            synchronized (this) {
                if(dateRunningApps == null) {
                    dateRunningApps = dateRunningAppsNew;
                }
            }
        }
        return dateRunningApps;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDateRunningApps() {
        // The cached list is not refreshed when running-app rows are added or removed, so call
        // this before reading the list again after such changes.
        dateRunningApps = null;
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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
