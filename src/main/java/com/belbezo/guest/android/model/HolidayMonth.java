/*
 * Month option with a code, a domain and a display value, each with a getter and setter. toString
 * returns the value, so anything rendering the object as text shows it.
 */
package com.belbezo.guest.android.model;

public class HolidayMonth
{
    private String code;
    private String domain;
    private String value;

    public String getCode()
    {
        return code;
    }

    public String getDomain()
    {
        return domain;
    }

    public String getValue()
    {
        return value;
    }

    public void setCode(final String code)
    {
        this.code = code;
    }

    public void setDomain(final String domain)
    {
        this.domain = domain;
    }

    public void setValue(final String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return getValue();
    }
}
