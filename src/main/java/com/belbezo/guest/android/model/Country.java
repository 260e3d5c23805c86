/*
 * Mutable country entry holding a code, a dial code, a domain and a display value, each with its
 * own getter and setter.
 */
package com.belbezo.guest.android.model;

public class Country
{
    private String code;
    private String dialCode;
    private String domain;
    private String value;

    public String getCode()
    {
        return code;
    }

    public String getDialCode()
    {
        return dialCode;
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

    public void setDialCode(final String dialCode)
    {
        this.dialCode = dialCode;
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
        // Returns the display value, which may be null, so any text rendering of a Country shows
        // it. DialCode overrides this to show the dial code instead.
        return getValue();
    }
}
