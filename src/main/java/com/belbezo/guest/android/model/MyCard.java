/*
 * Serializable card record holding the bank name, bin, card number, type, category, country,
 * currency, customer id, start and expiry dates, image, key and merchant ids, name, subtype and
 * the optsCybersourse flag. toString picks a label: the name when it is non-empty, otherwise the
 * bank name when non-empty, otherwise "".
 */
package com.belbezo.guest.android.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field is a String, a Date or a boolean, all of which java.io serialization handles, so the
 * whole object serializes.
 */
public class MyCard implements Serializable
{
    private String bankName;
    private String bin;
    private String cardNumber;
    private String cardType;
    private String category;
    private String country;
    private String currency;
    private String customerId;
    private Date expDate;
    private String image;
    private String keyId;
    private String merchantId;
    private String name;
    private boolean optsCybersourse;
    private Date startDate;
    private String subtype;

    public String getBankName()
    {
        return bankName;
    }

    public String getBin()
    {
        return bin;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    public Date getExpDate()
    {
        return expDate;
    }

    public String getImage()
    {
        return image;
    }

    public String getName()
    {
        return name;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public String getSubtype()
    {
        return subtype;
    }

    public boolean isOptsCybersourse()
    {
        return optsCybersourse;
    }

    public void setBankName(final String bankName)
    {
        this.bankName = bankName;
    }

    public void setBin(final String bin)
    {
        this.bin = bin;
    }

    public void setCardNumber(final String cardNumber)
    {
        this.cardNumber = cardNumber;
    }

    public void setCardType(final String cardType)
    {
        this.cardType = cardType;
    }

    public void setCustomerId(final String customerId)
    {
        this.customerId = customerId;
    }

    public void setExpDate(final Date expDate)
    {
        this.expDate = expDate;
    }

    public void setImage(final String image)
    {
        this.image = image;
    }

    public void setName(final String name)
    {
        this.name = name;
    }

    public void setOptsCybersourse(final boolean optsCybersourse)
    {
        this.optsCybersourse = optsCybersourse;
    }

    public void setStartDate(final Date startDate)
    {
        this.startDate = startDate;
    }

    public void setSubtype(final String subtype)
    {
        this.subtype = subtype;
    }

    @Override
    public String toString()
    {
        // Null and empty are treated alike at each step, so name "" with bank "X Bank" gives "X
        // Bank". When both are missing, the result is "", never null.
        if (getName() != null && getName().length() > 0) return getName();
        else if (getBankName() != null && getBankName().length() > 0) return getBankName();
        else return "";
    }
}
