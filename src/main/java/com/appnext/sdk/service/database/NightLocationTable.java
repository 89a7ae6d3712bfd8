/*
 * Holds one nullable Long key for a NIGHT_LOCATION_TABLE row; null means no key has been assigned
 * yet.
 */
package com.appnext.sdk.service.database;

/**
 * Row of NIGHT_LOCATION_TABLE.
 */
public class NightLocationTable {

    private Long id;

    public NightLocationTable() {
    }

    public NightLocationTable(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
