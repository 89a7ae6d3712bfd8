package com.appnext.sdk.service.database;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

public class InstalledNonSystemAppsCategoriesTableDate {

    /**
     * Transient, so Java serialization drops these fields. A deserialized entity is detached until
     * it is attached again.
     */
    private transient DaoSession daoSession;
    private transient InstalledNonSystemAppsCategoriesTableDateDao dao;

    /**
     * Loaded on first access and then kept. Null means not loaded yet, or reset.
     */
    private List<InstalledNonSystemAppsCategoriesTable> dateInstalledSystemAppsCategories;

    private Long id;
    private Date date;

    public InstalledNonSystemAppsCategoriesTableDate() {
    }

    public InstalledNonSystemAppsCategoriesTableDate(Long id) {
        this.id = id;
    }

    public InstalledNonSystemAppsCategoriesTableDate(Long id, Date date) {
        this.id = id;
        this.date = date;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears dao, so delete, update and refresh throw afterwards.
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getInstalledNonSystemAppsCategoriesTableDateDao() : null;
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
    public List<InstalledNonSystemAppsCategoriesTable> getDateInstalledSystemAppsCategories() {
        // id must be non-null here. Unboxing a null id into the long parameter throws
        // NullPointerException.
        if (dateInstalledSystemAppsCategories == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            InstalledNonSystemAppsCategoriesTableDao targetDao = daoSession.getInstalledNonSystemAppsCategoriesTableDao();
            List<InstalledNonSystemAppsCategoriesTable> dateInstalledSystemAppsCategoriesNew = targetDao._queryInstalledNonSystemAppsCategoriesTableDate_DateInstalledSystemAppsCategories(id);
            // The query runs outside the lock, so two threads may both query. Only the first
            // result is stored, and both callers return that one.
            synchronized (this) {
                if(dateInstalledSystemAppsCategories == null) {
                    dateInstalledSystemAppsCategories = dateInstalledSystemAppsCategoriesNew;
                }
            }
        }
        return dateInstalledSystemAppsCategories;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDateInstalledSystemAppsCategories() {
        dateInstalledSystemAppsCategories = null;
    }

    /**
     * Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // delete, update and refresh all require an attached entity. They throw rather than act on
        // a null dao.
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
