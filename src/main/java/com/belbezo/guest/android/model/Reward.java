/*
 * Holds one reward: its image, a price in miles and a price in cash, its category, name,
 * description, id, a direct link and the member's currency code. Every field has a setter, but
 * only image, miles price, category, link and name have getters.
 */
package com.belbezo.guest.android.model;

public class Reward {
    private String image;

    /**
     * Miles are kept as a long because they are whole counts, while the cash price is a double so
     * it can hold a fractional amount.
     */
    private long priceInMiles;
    private double priceInCash;

    private String rewardCategory;

    private String rewardName;
    private String rewardDescription;
    private String rewardId;

    private String rewardDirectLink;
    private String memberCurrencyCode;

    public String getImage() {
        return image;
    }

    public long getPriceInMiles() {
        return priceInMiles;
    }

    public String getRewardCategory() {
        return rewardCategory;
    }

    public String getRewardDirectLink() {
        return rewardDirectLink;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMemberCurrencyCode(String memberCurrencyCode) {
        this.memberCurrencyCode = memberCurrencyCode;
    }

    public void setPriceInCash(double priceInCash) {
        this.priceInCash = priceInCash;
    }

    public void setPriceInMiles(long priceInMiles) {
        this.priceInMiles = priceInMiles;
    }

    public void setRewardCategory(String rewardCategory) {
        this.rewardCategory = rewardCategory;
    }

    public void setRewardDescription(String rewardDescription) {
        this.rewardDescription = rewardDescription;
    }

    public void setRewardDirectLink(String rewardDirectLink) {
        this.rewardDirectLink = rewardDirectLink;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }
}
