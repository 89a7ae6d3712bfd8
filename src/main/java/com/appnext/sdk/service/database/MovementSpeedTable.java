/*
 * Holds one nullable Long key for a MOVEMENT_SPEED_TABLE row; null means no key has been assigned
 * yet.
 */
package com.appnext.sdk.service.database;

/**
 * Row of MOVEMENT_SPEED_TABLE.
 */
public class MovementSpeedTable {

    private Long id;

    public MovementSpeedTable() {
    }

    public MovementSpeedTable(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
