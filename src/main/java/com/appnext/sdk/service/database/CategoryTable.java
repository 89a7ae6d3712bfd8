/*
 * Holds one nullable id as the whole row of its table; the id stays null until it is set or
 * written back after an insert.
 */
package com.appnext.sdk.service.database;

/**
 * Row of CATEGORY_TABLE.
 */
public class CategoryTable {

    private Long id;

    public CategoryTable() {
    }

    public CategoryTable(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
