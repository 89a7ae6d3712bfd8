/*
 * Holds one nullable Long key for a MORNING_LOCATION_TABLE row; null means no key has been
 * assigned yet.
 */
package com.appnext.sdk.service.database;

/**
 * Row of MORNING_LOCATION_TABLE.
 */
public class MorningLocationTable {

    private Long id;

    public MorningLocationTable() {
    }

    public MorningLocationTable(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
