/*
 * Carries a customer's contact-channel and topic preference flags, plus device registration data,
 * decoded by Gson from the keys named in each @SerializedName.
 */
package com.belbezo.guest.android.data.model.response.customer_details

import com.google.gson.annotations.SerializedName

/**
 * Only appNotification is a var, so it alone can be changed in place. deviceId, platform and
 * registrationId are typed Any, so Gson stores whatever JSON type arrives, for example a number as
 * a Double.
 */
data class MarketingPreferences(
    @SerializedName("appNotification")
    var appNotification: Boolean,
    @SerializedName("call")
    val call: Boolean,
    @SerializedName("deviceId")
    val deviceId: Any,
    @SerializedName("email")
    val email: Boolean,
    @SerializedName("etihadOther")
    val etihadOther: Boolean,
    @SerializedName("etihadPartner")
    val etihadPartner: Boolean,
    @SerializedName("news")
    val news: Boolean,
    @SerializedName("platform")
    val platform: Any,
    @SerializedName("productAndOffers")
    val productAndOffers: Boolean,
    @SerializedName("registrationId")
    val registrationId: Any,
    @SerializedName("research")
    val research: Boolean,
    @SerializedName("sms")
    val sms: Boolean,
    @SerializedName("whatsApp")
    val whatsApp: Boolean,
    @SerializedName("whatsAppNumber")
    val whatsAppNumber: String?
)
