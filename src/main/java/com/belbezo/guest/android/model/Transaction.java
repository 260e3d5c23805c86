/*
 * Records one account entry: a date, a description and two separate mile counts, guest miles and
 * tier miles, each with its own getter and setter.
 */
package com.belbezo.guest.android.model;

import java.util.Date;

public class Transaction {
    private Date date;
    private String dynamicDescription;
    /**
     * Guest miles and tier miles are independent long values, and setting one never changes the
     * other.
     */
    private long guestMiles;
    private long tierMiles;

    public Date getDate() {
        return date;
    }

    public String getDynamicDescription() {
        return dynamicDescription;
    }

    public long getGuestMiles() {
        return guestMiles;
    }

    public long getTierMiles() {
        return tierMiles;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDynamicDescription(String dynamicDescription) {
        this.dynamicDescription = dynamicDescription;
    }

    public void setGuestMiles(long guestMiles) {
        this.guestMiles = guestMiles;
    }

    public void setTierMiles(long tierMiles) {
        this.tierMiles = tierMiles;
    }
}
