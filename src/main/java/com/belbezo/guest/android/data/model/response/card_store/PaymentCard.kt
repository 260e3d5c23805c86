/*
 * Holds one card's fields as parsed by Gson, and @Parcelize lets it travel in an Intent or Bundle.
 */
package com.belbezo.guest.android.data.model.response.card_store

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PaymentCard(
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("imgBack")
    val imgBack: String,
    @SerializedName("imgFront")
    val imgFront: String,
    @SerializedName("img-lg")
    val imgLg: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("privacy")
    val privacy: String,
    @SerializedName("terms")
    val terms: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("bankName")
    val bankName: String
) : Parcelable
