/*
 * Models one card from a JSON response, with fields mapped by Gson through the serialized names
 * and made Parcelable so it can pass between Android components; toString gives the card's display
 * label.
 */
package com.belbezo.guest.android.data.model.response.visa_card

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MyCard constructor(
    @SerializedName("name") val name: String? = "",
    @SerializedName("bankName") val bankName: String?,
    @SerializedName("bin") val bin: String,
    @SerializedName("cardNumber") val cardNumber: String?,
    @SerializedName("cardType") val cardType: String?,
    @SerializedName("category") val category: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("customerId") val customerId: String?,
    @SerializedName("expDate") val expDate: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("keyId") val keyId: String?,
    @SerializedName("merchantId") val merchantId: String?,
    @SerializedName("optsCybersourse") val optsCybersourse: Boolean,
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("subtype") val subtype: String,
    @SerializedName("wallet") val wallet: String?,
    @SerializedName("walletDate") val walletDate: String?
) : Parcelable {
    /**
     * Picks name if non-empty, else bankName if non-empty, else an empty string; name "" with
     * bankName "X Bank" gives "X Bank".
     */
    override fun toString(): String {
        val title = if(!name.isNullOrEmpty()) {
            name
        } else if(!bankName.isNullOrEmpty()) {
            bankName
        } else {
            ""
        }
        return title
    }
}
