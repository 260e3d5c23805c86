/*
 * Country variant that is compared and shown by dial code only. Two DialCodes are equal when their
 * dial codes match, and "44" is shown as "+44".
 */
package com.belbezo.guest.android.model;

public class DialCode extends Country
{
    @Override
    public boolean equals(final Object object)
    {
        if (object instanceof DialCode)
        {
            return ((DialCode) object).getDialCode().equals(getDialCode());
        }
        return false;
    }

    @Override
    public String toString()
    {
        return "+" + getDialCode();
    }
}
