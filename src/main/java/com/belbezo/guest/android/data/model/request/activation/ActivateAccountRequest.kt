/*
 * Holds the body of an account activation request for Gson serialization: contact details, Boolean
 * consent flags for topics and channels, a token, a card number and two password strings.
 */
package com.belbezo.guest.android.data.model.request.activation

import com.google.gson.annotations.SerializedName

data class ActivateAccountRequest(
    @SerializedName("countryCode")
    val countryCode: String?,
    @SerializedName("mobileNumber")
    val mobileNumber: String?,
    @SerializedName("dialCode")
    val dialCode: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("news")
    val news: Boolean?,
    @SerializedName("productAndOffers")
    val productAndOffers: Boolean?,
    @SerializedName("etihadOther")
    val etihadOther: Boolean?,
    @SerializedName("etihadPartner")
    val etihadPartner: Boolean?,
    @SerializedName("research")
    val research: Boolean?,
    @SerializedName("email")
    val email: Boolean?,
    @SerializedName("sms")
    val sms: Boolean?,
    @SerializedName("appNotification")
    val appNotification: Boolean?,
    @SerializedName("call")
    val call: Boolean?,
    @SerializedName("whatsApp")
    val whatsApp: Boolean?,
    @SerializedName("whatsAppNumber")
    val whatsAppNumber: String?,
    @SerializedName("token")
    val token: String?,
    @SerializedName("cardNumber")
    val cardNumber: String?,
    @SerializedName("password")
    val password: String?,
    @SerializedName("cPassword")
    val cPassword: String?
)
