/*
 * City entry with a code, domain and value; toString returns the value.
 */
package com.belbezo.guest.android.model;

public class City
{
    private String code;
    private String domain;
    private String value;

    public String getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return getValue();
    }
}
