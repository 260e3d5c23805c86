package com.belbezo.guest.android.model;

/**
 * There are no accessors, so these fields can only be set or read through reflection. Each
 * ...Specified flag defaults to false.
 */
public class AddressData
{

    private String addressLine1;
    private String addressLine2;
    private boolean addressLine2Specified;
    private String addressLine3;
    private boolean addressLine3Specified;
    private String addressType;
    private String city;
    private String country;
    private boolean defaultAddress;
    private String email;
    private String state;
    private boolean stateSpecified;
    private String zipCode;
}
