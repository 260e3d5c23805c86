/*
 * Carries a consent call's reply as Gson reads it: error code and text, an optional payload and
 * the server time.
 */
package com.belbezo.guest.android.data.model.response.notification

import com.google.gson.annotations.SerializedName

data class AldarConsentResponse(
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
