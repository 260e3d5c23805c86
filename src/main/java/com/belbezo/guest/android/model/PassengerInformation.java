/*
 * Read-only passenger travel details: meal preference, nationality and preferred seat codes, the
 * passport number, and the passport expiry as a Date, each exposed only through a getter.
 */
package com.belbezo.guest.android.model;

import java.util.Date;

public class PassengerInformation
{

    private String mealPreferencesCode;
    private String nationalityCode;
    private Date passportExpireDate;
    private String passportNumber;
    private String preferredSeatCode;

    public String getMealPreferencesCode()
    {
        return mealPreferencesCode;
    }

    public String getNationalityCode()
    {
        return nationalityCode;
    }

    public Date getPassportExpireDate()
    {
        return passportExpireDate;
    }

    public String getPassportNumber()
    {
        return passportNumber;
    }

    public String getPreferredSeatCode()
    {
        return preferredSeatCode;
    }
}
