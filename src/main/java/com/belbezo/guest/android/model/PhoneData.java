/*
 * Phone record with main and alternate numbers and types and a fax number. A Specified boolean
 * sits beside each of those five strings.
 */
package com.belbezo.guest.android.model;

public class PhoneData
{

    private String altPhoneNumber;
    private boolean altPhoneNumberSpecified;
    private String altPhoneType;
    private boolean altPhoneTypeSpecified;
    private String fax;
    private boolean faxSpecified;
    private String phoneNumber;
    private boolean phoneNumberSpecified;
    private String phoneType;
    private boolean phoneTypeSpecified;
}
