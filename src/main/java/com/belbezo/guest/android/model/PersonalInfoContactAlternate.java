/*
 * Read-only alternate contact holding a first and last name, an email, a dial code, a phone number
 * and a relationship code, with an area code held as well. Every value is a plain string returned
 * unchanged.
 */
package com.belbezo.guest.android.model;

public class PersonalInfoContactAlternate
{
    private String areaCode;
    private String dialCode;
    private String email;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String relationshipCode;

    public String getDialCode()
    {
        return dialCode;
    }

    public String getEmail()
    {
        return email;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public String getRelationshipCode()
    {
        return relationshipCode;
    }
}
