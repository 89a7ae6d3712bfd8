/*
 * Holds one nullable Long key for a PROFILE_TABLE row; null means no key has been assigned yet.
 */
package com.appnext.sdk.service.database;

/**
 * Row of PROFILE_TABLE.
 */
public class ProfileTable {

    private Long id;

    public ProfileTable() {
    }

    public ProfileTable(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
