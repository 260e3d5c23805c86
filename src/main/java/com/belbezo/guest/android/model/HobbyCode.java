/*
 * Read-only hobby entry: a code plus start and end dates kept as plain strings, so nothing is
 * parsed here.
 */
package com.belbezo.guest.android.model;

public class HobbyCode
{

    private String code;
    private String endDate;
    private String startDate;

    public String getCode()
    {
        return code;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public String getStartDate()
    {
        return startDate;
    }

}
