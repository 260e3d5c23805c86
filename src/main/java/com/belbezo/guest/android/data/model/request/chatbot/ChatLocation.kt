/*
 * Coordinates plus an optional country, mapped by Gson; longitude uses JSON key "long".
 */
package com.belbezo.guest.android.data.model.request.chatbot

import com.google.gson.annotations.SerializedName

data class ChatLocation(
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("long")
    val long: Double,
    @SerializedName("country")
    val country: String?
)
