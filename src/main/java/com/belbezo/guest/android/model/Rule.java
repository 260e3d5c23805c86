/*
 * Holds a rule's title and description, which are set and read through accessors.
 */
package com.belbezo.guest.android.model;

public class Rule {
    private String description;
    private String title;
    /**
     * This public flag is read and written directly, with no accessor, and every new rule starts
     * with it false.
     */
    public boolean open = false;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
