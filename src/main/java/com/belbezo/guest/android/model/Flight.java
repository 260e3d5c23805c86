/*
 * Flight route entry with origin and destination airports, an optional destination name, cabin
 * class, airline code, image URL and a miles count. getDisplayDestination chooses the label to
 * show: the destination name when it is non-empty, otherwise the destination airport field.
 */
package com.belbezo.guest.android.model;

public class Flight
{

    private String airlineCode;
    private String cabinClass;
    private String destinationAirport;
    private String destinationAirportName;
    private String imageUrl;
    private long miles;
    private String originAirport;

    public String getDestinationAirport()
    {
        return destinationAirport;
    }

    public String getDestinationAirportName()
    {
        return destinationAirportName;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public long getMiles()
    {
        return miles;
    }

    public String getDisplayDestination()
    {
        // A null name and an empty name both fall back. For example, name "" with airport "XYZ"
        // returns "XYZ", and if the airport field is also null, the result is null.
        if (getDestinationAirportName() != null && getDestinationAirportName().length() > 0)
            return getDestinationAirportName();
        else
            return getDestinationAirport();
    }

    public String getOriginAirport()
    {
        return originAirport;
    }

    public void setCabinClass(final String cabinClass)
    {
        this.cabinClass = cabinClass;
    }

    public void setDestinationAirport(final String destinationAirport)
    {
        this.destinationAirport = destinationAirport;
    }

    public void setDestinationAirportName(final String destinationAirportName)
    {
        this.destinationAirportName = destinationAirportName;
    }

    public void setImageUrl(final String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public void setMiles(final long miles)
    {
        this.miles = miles;
    }

    public void setOriginAirport(final String originAirport)
    {
        this.originAirport = originAirport;
    }
}
