/*
 * Destination entry with a code, country, image URL, miles count and name. getDisplayName returns
 * the name unchanged. toString joins the name and code, so "Paris" with "CDG" gives "Paris, CDG",
 * and a null part prints as "null".
 */
package com.belbezo.guest.android.model;

public class Place
{

    private String code;
    private String country;
    private String imageUrl;
    private long miles;
    private String name;

    public String getCode()
    {
        return code;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public long getMiles()
    {
        return miles;
    }

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return getName();
    }

    public void setCode(final String code)
    {
        this.code = code;
    }

    public void setCountry(final String country)
    {
        this.country = country;
    }

    public void setImageUrl(final String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public void setMiles(final long miles)
    {
        this.miles = miles;
    }

    public void setName(final String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return getName() + ", " + getCode();
    }
}
