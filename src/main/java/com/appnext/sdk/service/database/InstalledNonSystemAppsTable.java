/*
 * Row holder for INSTALLED_NON_SYSTEM_APPS_TABLE, read and written by
 * InstalledNonSystemAppsTableDao, with a nullable key, a nullable package name and a required link
 * value.
 */
package com.appnext.sdk.service.database;

public class InstalledNonSystemAppsTable {

    /**
     * Null until insert, when the DAO stores the new rowid here.
     */
    private Long id;

    private String packageName;
    /**
     * Primitive, so never null and 0 by default; the DAO's dateInstalledNonSystemApps lookup
     * selects rows by this value.
     */
    private long installedNonSystemAppsId;

    public InstalledNonSystemAppsTable() {
    }

    public InstalledNonSystemAppsTable(Long id) {
        this.id = id;
    }

    public InstalledNonSystemAppsTable(Long id, String packageName, long installedNonSystemAppsId) {
        this.id = id;
        this.packageName = packageName;
        this.installedNonSystemAppsId = installedNonSystemAppsId;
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

    public long getInstalledNonSystemAppsId() {
        return this.installedNonSystemAppsId;
    }

    public void setInstalledNonSystemAppsId(long installedNonSystemAppsId) {
        this.installedNonSystemAppsId = installedNonSystemAppsId;
    }

}
