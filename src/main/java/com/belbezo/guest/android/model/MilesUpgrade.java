/*
 * Mutable pair of a classes string and a long miles count, with the same fields as MilesEarn but
 * kept as a separate type.
 */
package com.belbezo.guest.android.model;

public class MilesUpgrade
{
    private String classes;
    private long miles;

    public String getClasses()
    {
        return classes;
    }

    public long getMiles()
    {
        return miles;
    }

    public void setClasses(final String classes)
    {
        this.classes = classes;
    }

    public void setMiles(final long miles)
    {
        this.miles = miles;
    }
}
