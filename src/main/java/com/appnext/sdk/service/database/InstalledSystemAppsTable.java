/*
 * Holds one row of the per-package table: a key that stays null until insert, a nullable package
 * name, and a link id that the DAO's relation query matches against a date row's id.
 */
package com.appnext.sdk.service.database;

/**
 * Row of INSTALLED_SYSTEM_APPS_TABLE. installedSystemAppsId is the id of the InstalledSystemAppsTableDate row it belongs to.
 */
public class InstalledSystemAppsTable {

    private Long id;

    private String packageName;
    /**
     * Primitive, so it is 0 until set; a row saved that way is only found by the query for a date
     * row whose id is 0.
     */
    private long installedSystemAppsId;

    public InstalledSystemAppsTable() {
    }

    public InstalledSystemAppsTable(Long id) {
        this.id = id;
    }

    public InstalledSystemAppsTable(Long id, String packageName, long installedSystemAppsId) {
        this.id = id;
        this.packageName = packageName;
        this.installedSystemAppsId = installedSystemAppsId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getInstalledSystemAppsId() {
        return this.installedSystemAppsId;
    }

    public void setInstalledSystemAppsId(long installedSystemAppsId) {
        this.installedSystemAppsId = installedSystemAppsId;
    }

}
