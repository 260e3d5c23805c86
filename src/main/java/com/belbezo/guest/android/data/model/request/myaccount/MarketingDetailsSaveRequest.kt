/*
 * Holds marketing consent choices as a Gson request body: ten Boolean topic and channel flags,
 * plus device, platform and registration identifiers and a WhatsApp number.
 */
package com.belbezo.guest.android.data.model.request.myaccount

import com.google.gson.annotations.SerializedName

/**
 * Every Boolean flag is non-nullable and must be passed explicitly, while the four string fields
 * may be null.
 */
data class MarketingDetailsSaveRequest(
    @SerializedName("news")
    val news: Boolean,

    @SerializedName("productAndOffers")
    val productAndOffers: Boolean,

    @SerializedName("etihadPartner")
    val etihadPartner: Boolean,

    @SerializedName("etihadOther")
    val etihadOther: Boolean,

    @SerializedName("research")
    val research: Boolean,

    @SerializedName("email")
    val email: Boolean,

    @SerializedName("sms")
    val sms: Boolean,

    @SerializedName("deviceId")
    val deviceId: String?,

    @SerializedName("platform")
    val platform: String?,

    @SerializedName("registrationId")
    val registrationId: String?,

    @SerializedName("appNotification")
    val appNotification: Boolean,

    @SerializedName("call")
    val call: Boolean,

    @SerializedName("whatsApp")
    val whatsApp: Boolean,

    @SerializedName("whatsAppNumber")
    val whatsAppNumber: String?,
)
