/*
 * Read-only contact details: business and mobile numbers, each with its own dial code, plus an
 * email address, gender, language code and title code.
 */
package com.belbezo.guest.android.model;

import com.google.gson.annotations.SerializedName;

public class PersonalInfoContact
{
    private String businessDialCode;
    private String businessNumber;
    private String emailAddress;
    private String gender;
    private String languageCode;
    private String mobileDialCode;
    private String mobileNumber;
    /**
     * Pins the Gson JSON key for this field to "titleCode", so the key stays the same even if the
     * field is renamed or a field naming policy is configured.
     */
    @SerializedName("titleCode")
    private String titleCode;

    public String getBusinessDialCode()
    {
        return businessDialCode;
    }

    public String getBusinessNumber()
    {
        return businessNumber;
    }

    public String getEmailAddress()
    {
        return emailAddress;
    }

    public String getGender()
    {
        return gender;
    }

    public String getLanguageCode()
    {
        return languageCode;
    }

    public String getMobileDialCode()
    {
        return mobileDialCode;
    }

    public String getMobileNumber()
    {
        return mobileNumber;
    }

    public String getTitleCode()
    {
        return titleCode;
    }
}
