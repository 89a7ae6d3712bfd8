/*
 * Holds one RUNNING_APPS_CATEGORY_TABLE_DATE row, a key and a date, plus lazy access to the
 * RunningAppsCategoryTable rows that point to it. The owning DAO calls __setDaoSession when it
 * attaches the entity; that session is needed both for loading the child list and for the delete,
 * update and refresh shortcuts. The child list is cached after the first load until
 * resetDateRunningAppsCategories clears it.
 */
package com.appnext.sdk.service.database;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

/**
 * Row of RUNNING_APPS_CATEGORY_TABLE_DATE: one snapshot date, whose RunningAppsCategoryTable rows point to it.
 */
public class RunningAppsCategoryTableDate {

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RunningAppsCategoryTableDateDao dao;

    /**
     * Null means not yet loaded, or reset; once loaded it is returned as is and is not requeried.
     */
    private List<RunningAppsCategoryTable> dateRunningAppsCategories;

    private Long id;
    private Date date;

    public RunningAppsCategoryTableDate() {
    }

    public RunningAppsCategoryTableDate(Long id) {
        this.id = id;
    }

    public RunningAppsCategoryTableDate(Long id, Date date) {
        this.id = id;
        this.date = date;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears dao, so the shortcut methods then throw DaoException.
        dao = daoSession != null ? daoSession.getRunningAppsCategoryTableDateDao() : null;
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
    public List<RunningAppsCategoryTable> getDateRunningAppsCategories() {
        // Needs an attached session and a non-null id, because the id is unboxed to long for the
        // child query.
        if (dateRunningAppsCategories == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RunningAppsCategoryTableDao targetDao = daoSession.getRunningAppsCategoryTableDao();
            // The query runs outside the lock, so two threads may both query at the same time.
            List<RunningAppsCategoryTable> dateRunningAppsCategoriesNew = targetDao._queryRunningAppsCategoryTableDate_DateRunningAppsCategories(id);
            // Only the first loaded result is stored, so concurrent callers end up sharing one
            // list.
            synchronized (this) {
                if(dateRunningAppsCategories == null) {
                    dateRunningAppsCategories = dateRunningAppsCategoriesNew;
                }
            }
        }
        return dateRunningAppsCategories;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDateRunningAppsCategories() {
        // Synchronized on this entity, the same lock the getter uses to store the list, so a reset
        // does not interleave with that step.
        dateRunningAppsCategories = null;
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails fast on a detached entity rather than throwing NullPointerException on dao.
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
