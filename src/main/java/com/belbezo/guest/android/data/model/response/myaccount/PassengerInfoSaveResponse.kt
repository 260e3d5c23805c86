/*
 * Gson fills this reply from JSON by each field's SerializedName key.
 */
package com.belbezo.guest.android.data.model.response.myaccount

import com.google.gson.annotations.SerializedName

/**
 * Since response is typed Any?, Gson decodes it into plain maps, lists, strings, numbers or
 * booleans.
 */
data class PassengerInfoSaveResponse(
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
