/*
 * Holds a single nullable id as the whole row of its table; a null id lets the database assign one
 * when the row is inserted.
 */
package com.appnext.sdk.service.database;

/**
 * Row of AFTERNOON_LOCATION_TABLE.
 */
public class AfternoonLocationTable {

    private Long id;

    public AfternoonLocationTable() {
    }

    public AfternoonLocationTable(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
