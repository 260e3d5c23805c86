/*
 * Gender option carrying a code, a title code and a display value, all settable. toString returns
 * the value, so anything that renders the object as text shows that value.
 */
package com.belbezo.guest.android.model;

public class Gender
{
    private String code;
    private String titleCode;
    private String value;

    public String getCode()
    {
        return code;
    }

    public String getTitleCode()
    {
        return titleCode;
    }

    public String getValue()
    {
        return value;
    }

    public void setCode(final String code)
    {
        this.code = code;
    }

    public void setTitleCode(final String titleCode)
    {
        this.titleCode = titleCode;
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
