/*
 * Holds one nullable id as the whole row of its table, with null meaning the database has not
 * assigned a key yet.
 */
package com.appnext.sdk.service.database;

/**
 * Row of COLLECTED_DATA.
 */
public class CollectedData {

    private Long id;

    public CollectedData() {
    }

    public CollectedData(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
