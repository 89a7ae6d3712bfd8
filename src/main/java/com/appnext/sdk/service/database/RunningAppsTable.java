/*
 * Holds one row of the running-apps table as a plain bean; the DAO fills it from a cursor through
 * the three-argument constructor or the setters and saves it through the getters.
 */
package com.appnext.sdk.service.database;

/**
 * Row of RUNNING_APPS_TABLE. runningAppsId is the id of the RunningAppsTableDate row it belongs to.
 */
public class RunningAppsTable {

    /**
     * Null until the row is inserted; the DAO then copies the new row id in here.
     */
    private Long id;

    private String packageName;
    private long runningAppsId;

    public RunningAppsTable() {
    }

    public RunningAppsTable(Long id) {
        this.id = id;
    }

    public RunningAppsTable(Long id, String packageName, long runningAppsId) {
        this.id = id;
        this.packageName = packageName;
        this.runningAppsId = runningAppsId;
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

    public long getRunningAppsId() {
        return this.runningAppsId;
    }

    public void setRunningAppsId(long runningAppsId) {
        this.runningAppsId = runningAppsId;
    }

}
