/*
 * Serializable, read-only card entry: a name, a card id, a URL, front and back image strings, and
 * terms and privacy strings. It has getters only, so every value comes from whatever builds the
 * object.
 */
package com.belbezo.guest.android.model;

import java.io.Serializable;

public class PaymentCard implements Serializable
{
    private String name;
    private String cardId;
    private String url;
    private String imgFront;
    private String imgBack;
    private String terms;
    private String privacy;

    public String getCardId()
    {
        return cardId;
    }

    public String getImgBack()
    {
        return imgBack;
    }

    public String getImgFront()
    {
        return imgFront;
    }

    public String getName()
    {
        return name;
    }

    public String getPrivacy()
    {
        return privacy;
    }

    public String getTerms()
    {
        return terms;
    }

    public String getUrl()
    {
        return url;
    }
}
