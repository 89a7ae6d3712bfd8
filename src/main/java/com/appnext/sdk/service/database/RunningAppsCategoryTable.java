/*
 * Holds one RUNNING_APPS_CATEGORY_TABLE row: an optional key, optional categoryId and
 * categoryCount values, and the id of the parent date row it belongs to.
 */
package com.appnext.sdk.service.database;

/**
 * Row of RUNNING_APPS_CATEGORY_TABLE. runningAppsCategoryId is the id of the RunningAppsCategoryTableDate row it belongs to.
 */
public class RunningAppsCategoryTable {

    private Long id;

    /**
     * Nullable: a null value is left unbound on write and read back as null.
     */
    private Integer categoryId;
    private Integer categoryCount;
    /**
     * A primitive, so it defaults to 0 when unset, and 0 is what gets written into the NOT NULL
     * parent-id column.
     */
    private long runningAppsCategoryId;

    public RunningAppsCategoryTable() {
    }

    public RunningAppsCategoryTable(Long id) {
        this.id = id;
    }

    public RunningAppsCategoryTable(Long id, Integer categoryId, Integer categoryCount, long runningAppsCategoryId) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryCount = categoryCount;
        this.runningAppsCategoryId = runningAppsCategoryId;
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

    public long getRunningAppsCategoryId() {
        return this.runningAppsCategoryId;
    }

    public void setRunningAppsCategoryId(long runningAppsCategoryId) {
        this.runningAppsCategoryId = runningAppsCategoryId;
    }

}
