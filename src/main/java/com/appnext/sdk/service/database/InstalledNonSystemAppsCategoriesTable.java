/*
 * Row holder for INSTALLED_NON_SYSTEM_APPS_CATEGORIES_TABLE, filled and read by
 * InstalledNonSystemAppsCategoriesTableDao, with a nullable key, a nullable category id and count,
 * and a required link value.
 */
package com.appnext.sdk.service.database;

public class InstalledNonSystemAppsCategoriesTable {

    /**
     * Null until insert, when the DAO writes the new rowid here; while it is null, SQLite chooses
     * the key.
     */
    private Long id;

    private Integer categoryId;
    private Integer categoryCount;

    /**
     * Primitive, so never null and 0 by default; the to-many lookup of
     * InstalledNonSystemAppsCategoriesTableDate matches this value against that entity's id.
     */
    private long installedSystemAppsId;

    public InstalledNonSystemAppsCategoriesTable() {
    }

    public InstalledNonSystemAppsCategoriesTable(Long id) {
        this.id = id;
    }

    public InstalledNonSystemAppsCategoriesTable(Long id, Integer categoryId, Integer categoryCount, long installedSystemAppsId) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryCount = categoryCount;
        this.installedSystemAppsId = installedSystemAppsId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getCategoryCount() {
        return this.categoryCount;
    }

    public void setCategoryCount(Integer categoryCount) {
        this.categoryCount = categoryCount;
    }

    public long getInstalledSystemAppsId() {
        return this.installedSystemAppsId;
    }

    public void setInstalledSystemAppsId(long installedSystemAppsId) {
        this.installedSystemAppsId = installedSystemAppsId;
    }

}
