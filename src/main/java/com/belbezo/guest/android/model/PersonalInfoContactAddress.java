/*
 * Read-only address details: the first address line, city, country-of-residence code, post box,
 * postal or zip code, and state code. Only the postal or zip code is adjusted when read; the other
 * getters return their fields as stored.
 */
package com.belbezo.guest.android.model;

public class PersonalInfoContactAddress
{
    private String addressLine1;
    private String city;
    private String countryOfResidenceCode;
    private String postBox;
    private String postalOrZipCode;
    private String stateCode;

    public String getAddressLine1()
    {
        return addressLine1;
    }

    public String getCity()
    {
        return city;
    }

    public String getCountryOfResidenceCode()
    {
        return countryOfResidenceCode;
    }

    public String getPostBox()
    {
        return postBox;
    }

    public String getPostalOrZipCode()
    {
        // Trims surrounding whitespace, so " 12345 " becomes "12345". A missing value is returned
        // as null.
        return postalOrZipCode == null ? null : postalOrZipCode.trim();
    }

    public String getStateCode()
    {
        return stateCode;
    }
}
