/*
 * Selectable preference option holding a code, a domain, a URL and a display value. Its selected
 * flag starts false and is changed through setSelected. Unlike Generic and HolidayMonth, it does
 * not override toString.
 */
package com.belbezo.guest.android.model;

public class HolidayPreference
{
    private String code;
    private String domain;
    private String url;
    private String value;
    private boolean selected;

    public String getCode()
    {
        return code;
    }

    public String getDomain()
    {
        return domain;
    }

    public String getUrl()
    {
        return url;
    }

    public String getValue()
    {
        return value;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setCode(final String code)
    {
        this.code = code;
    }

    public void setDomain(final String domain)
    {
        this.domain = domain;
    }

    public void setSelected(final boolean selected)
    {
        this.selected = selected;
    }

    public void setUrl(final String url)
    {
        this.url = url;
    }

    public void setValue(final String value)
    {
        this.value = value;
    }
}
