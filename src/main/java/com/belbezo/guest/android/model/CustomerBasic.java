/*
 * Read-only member summary: names, the eygNumber, family status, tier status and expiry, the club
 * card, and mile and segment counters for reaching and retaining a tier, plus progress values.
 * getFullName is the only derived value, joining the non-empty name parts.
 */
package com.belbezo.guest.android.model;

import java.util.Date;

public class CustomerBasic
{
    private Date acceptDate;

    private long achieveTierMiles;

    private int achieveTierSegments;

    private long cumulativeMiles;

    private String eygNumber;

    private String familyStatus;

    private String firstName;

    private long guestMile;

    private String householdPrivilegeValue;

    private String lastName;

    private String middleName;

    /**
     * Held as a String, unlike the numeric mile counters, so callers receive the raw text.
     */
    private String mileToExpire;

    /**
     * The progress values are doubles, unlike the long mile and int segment totals, so fractional
     * values are kept.
     */
    private double progressMiles;

    private double progressSegments;

    private double retainProgressMiles;

    private double retainProgressSegments;

    private int retainSegments;

    private long retainTierMiles;

    /**
     * Held as text, unlike acceptDate, which is a Date.
     */
    private String tierExpireDate;

    private long tierMile;

    private int tierSegments;

    private String tierStatus;

    private String userClubCard;

    public Date getAcceptDate()
    {
        return acceptDate;
    }

    public long getAchieveTierMiles()
    {
        return achieveTierMiles;
    }

    public int getAchieveTierSegments()
    {
        return achieveTierSegments;
    }

    public long getCumulativeMiles()
    {
        return cumulativeMiles;
    }

    public String getEygNumber()
    {
        return eygNumber;
    }

    public String getFamilyStatus()
    {
        return familyStatus;
    }

    public String getFirstName()
    {
        return firstName;
    }

    /**
     * A part is added, with a leading space, only when it is non-empty. Example: "Ana", "", "Lee"
     * gives "Ana Lee", and "", "", "Lee" builds " Lee", which becomes "Lee". All three parts must
     * be non-null, because length() is called on each of them.
     */
    public String getFullName()
    {
        String name = "";

        // Firstname
        if (getFirstName().length() > 0)
            name = getFirstName();

        // Middlename
        if (getMiddleName().length() > 0)
            name += " " + getMiddleName();

        // Lastname
        if (getLastName().length() > 0)
            name += " " + getLastName();

        // Removes the leading space left when the first name is empty. Inner spaces never double,
        // because empty parts are skipped. With all three parts empty, the result is "".
        return name.trim();
    }

    public long getGuestMile()
    {
        return guestMile;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getMiddleName()
    {
        return middleName;
    }

    public String getMileToExpire()
    {
        return mileToExpire;
    }

    public double getProgressMiles()
    {
        return progressMiles;
    }

    public double getProgressSegments()
    {
        return progressSegments;
    }

    public double getRetainProgressMiles()
    {
        return retainProgressMiles;
    }

    public double getRetainProgressSegments()
    {
        return retainProgressSegments;
    }

    public int getRetainSegments()
    {
        return retainSegments;
    }

    public long getRetainTierMiles()
    {
        return retainTierMiles;
    }

    public String getTierExpireDate()
    {
        return tierExpireDate;
    }

    public long getTierMile()
    {
        return tierMile;
    }

    public int getTierSegments()
    {
        return tierSegments;
    }

    public String getTierStatus()
    {
        return tierStatus;
    }

    public String getUserClubCard()
    {
        return userClubCard;
    }
}
