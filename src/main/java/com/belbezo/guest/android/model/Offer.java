/*
 * Offer entry combining merchant details, offer texts, large and thumbnail image URLs, two terms
 * strings, a program name, a redemption URL, a type, a favourite flag and an optional map
 * position. Most fields have setters. toString returns the offer title, so text renderings of an
 * offer show that title.
 */
package com.belbezo.guest.android.model;

public class Offer
{

    /**
     * Starts false and changes only through setFavorite.
     */
    private boolean favorite;
    private String largeImageUrl;
    /**
     * Uses the Google Maps LatLng type, so this model depends on that library. The field stays
     * null until setLatLng is called or a value is supplied from outside.
     */
    private com.google.android.gms.maps.model.LatLng latLng;
    private String merchantImage;
    private String merchantName;
    private String merchantTerms;
    private String offerDescription;
    private String offerId;
    private String offerShortDescription;
    private String offerTitle;
    private String programName;
    private String redemptionUrl;
    private String thumbImageUrl;
    private String type;
    private String visaTerms;

    public String getLargeImageUrl()
    {
        return largeImageUrl;
    }

    public com.google.android.gms.maps.model.LatLng getLatLng()
    {
        return latLng;
    }

    public String getMerchantTerms()
    {
        return merchantTerms;
    }

    public String getOfferDescription()
    {
        return offerDescription;
    }

    public String getOfferId()
    {
        return offerId;
    }

    public String getOfferTitle()
    {
        return offerTitle;
    }

    public String getThumbImageUrl()
    {
        return thumbImageUrl;
    }

    public String getType()
    {
        return type;
    }

    public String getVisaTerms()
    {
        return visaTerms;
    }

    public boolean isFavorite()
    {
        return favorite;
    }

    public void setFavorite(final boolean favorite)
    {
        this.favorite = favorite;
    }

    public void setLargeImageUrl(final String largeImageUrl)
    {
        this.largeImageUrl = largeImageUrl;
    }

    public void setLatLng(final com.google.android.gms.maps.model.LatLng latLng)
    {
        this.latLng = latLng;
    }

    public void setMerchantTerms(final String merchantTerms)
    {
        this.merchantTerms = merchantTerms;
    }

    public void setOfferDescription(final String offerDescription)
    {
        this.offerDescription = offerDescription;
    }

    public void setOfferId(final String offerId)
    {
        this.offerId = offerId;
    }

    public void setOfferShortDescription(final String offerShortDescription)
    {
        this.offerShortDescription = offerShortDescription;
    }

    public void setOfferTitle(final String offerTitle)
    {
        this.offerTitle = offerTitle;
    }

    public void setRedemptionUrl(final String redemptionUrl)
    {
        this.redemptionUrl = redemptionUrl;
    }

    public void setThumbImageUrl(final String thumbImageUrl)
    {
        this.thumbImageUrl = thumbImageUrl;
    }

    @Override
    public String toString()
    {
        // Returns null when no title has been set, so anything rendering an Offer as text must
        // allow for that.
        return getOfferTitle();
    }

    public void setType(final String type)
    {
        this.type = type;
    }

    public void setVisaTerms(final String visaTerms)
    {
        this.visaTerms = visaTerms;
    }
}
