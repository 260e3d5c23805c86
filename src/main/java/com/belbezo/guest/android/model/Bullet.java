/*
 * Holds a single description string, set by the constructor and read back through the getter.
 */
package com.belbezo.guest.android.model;

public class Bullet
{
    private String description;

    public String getDescription()
    {
        return description;
    }

    public Bullet(final String description)
    {
        this.description = description;
    }
}
