/*
 * Unlike the other save replies, this is read as an HTTP-style envelope: an untyped body, the
 * Headers above, and the status as both text and number.
 */
package com.belbezo.guest.android.data.model.response.myaccount

import com.google.gson.annotations.SerializedName

data class MarketingDetailsSaveResponse(
    @SerializedName("body")
    val body: Any?,
    @SerializedName("headers")
    val headers: Headers,
    @SerializedName("statusCode")
    val statusCode: String,
    @SerializedName("statusCodeValue")
    val statusCodeValue: Int
)
