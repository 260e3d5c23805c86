/*
 * Holds extra profile details: a list of HobbyCode entries, a month, a sponsorship code and an
 * interested club code. Only the hobby list can be replaced through a setter.
 */
package com.belbezo.guest.android.model;

import java.util.List;

public class AdditionalDetail
{

    private List<HobbyCode> hobbyCode;
    private String month;
    private String sponsorshipCode;

    public List<HobbyCode> getHobbyCode()
    {
        return hobbyCode;
    }

    public String getInterestedClubCode()
    {
        return interestedClubCode;
    }

    /**
     * This is an ordinary instance field even though it is declared below the getter that reads
     * it.
     */
    private String interestedClubCode;

    public String getMonth()
    {
        return month;
    }

    public String getSponsorshipCode()
    {
        return sponsorshipCode;
    }

    public void setHobbyCode(List<HobbyCode> hobbyCode) {
        this.hobbyCode = hobbyCode;
    }
}
