/*
 * Holds a server reply with an error code and description, an untyped payload, a flag telling
 * whether it was set, and the server time.
 */
package com.belbezo.guest.android.data.model.response.home

import com.google.gson.annotations.SerializedName

/**
 * Since response is typed Any?, Gson fills it with whatever JSON shape arrives.
 */
data class DigitalCardConsentResponse(
    @SerializedName("errCode")
    val errCode: String,
    @SerializedName("errDesc")
    val errDesc: String,
    @SerializedName("response")
    val response: Any?,
    @SerializedName("responseSpecified")
    val responseSpecified: Boolean,
    @SerializedName("serverTime")
    val serverTime: String
)
