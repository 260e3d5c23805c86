package com.belbezo.guest.android.data.model.request.card_store

import com.google.gson.annotations.SerializedName

/** Body of the visa card add call; the billing fields are sent only with a billing address. */
data class VisaCardAddRequest(
    @SerializedName("bankName") val bankName: String?,
    @SerializedName("keyId") val keyId: String?,
    @SerializedName("cardNumber") val cardNumber: String?,
    @SerializedName("merchantId") val merchantId: String?,
    @SerializedName("wallet") val wallet: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("billingAddress") val billingAddress: Boolean,
    @SerializedName("category") val category: String?,
    @SerializedName("expDate") val expDate: String? = null,
    @SerializedName("cvv") val cvv: String? = null,
    @SerializedName("countryCode") val countryCode: String? = null,
    @SerializedName("street") val street: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("postalCode") val postalCode: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("country") val country: String? = null
)
