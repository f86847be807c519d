/*
 * Carries one user category between CustomDAO and its callers as an id, a name and a tags text,
 * all set by a constructor and only read afterwards.
 */
package com.syvetra.tagspormegustas;

/**
 * One row of the Custom table: a category the user made, with its name and tags.
 */
public class CustomCategory {

    private int id;
    private String name;
    private String tags;

    public CustomCategory(int id, String name, String tags) {
        this.id = id;
        this.name = name;
        this.tags = tags;
    }

    /**
     * Leaves id at its default 0.
     */
    public CustomCategory(String name, String tags) {
        this.name = name;
        this.tags = tags;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }
}
