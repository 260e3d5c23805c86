/*
 * Read-only set of boolean marketing preference flags covering channels and topics such as email,
 * SMS, partner news, research and statements. Every flag reads false unless a value is supplied
 * from outside this class.
 */
package com.belbezo.guest.android.model;

public class MarketingPreferences
{
    private boolean appNotification;
    private boolean eStatement;
    private boolean email;
    private boolean guestProgram;
    private boolean partnerNews;
    private boolean research;
    private boolean rewardNews;
    private boolean sms;

    public boolean isEmail()
    {
        return email;
    }

    public boolean isGuestProgram()
    {
        return guestProgram;
    }

    public boolean isPartnerNews()
    {
        return partnerNews;
    }

    public boolean isResearch()
    {
        return research;
    }

    public boolean isRewardNews()
    {
        return rewardNews;
    }

    public boolean isSms()
    {
        return sms;
    }

    public boolean isEStatement()
    {
        return eStatement;
    }
}
