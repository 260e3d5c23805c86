/*
 * General entry with the same code, domain and value fields as City and HolidayMonth, each
 * settable. toString returns the value, so text renderings of the entry show it.
 */
package com.belbezo.guest.android.model;

public class Generic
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
