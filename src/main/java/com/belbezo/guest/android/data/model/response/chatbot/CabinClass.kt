/*
 * A Gson model that maps four cabin class JSON keys, which are capitalized and may contain spaces.
 */
package com.belbezo.guest.android.data.model.response.chatbot

import com.google.gson.annotations.SerializedName

/**
 * Gson ignores Kotlin null checks, so a missing key still leaves null.
 */
data class CabinClass(
    @SerializedName("Business")
    val business: String,
    @SerializedName("Economy")
    val economy: String,
    @SerializedName("First Class")
    val firstClass: String,
    @SerializedName("Premiere Economy")
    val premiereEconomy: String
)
