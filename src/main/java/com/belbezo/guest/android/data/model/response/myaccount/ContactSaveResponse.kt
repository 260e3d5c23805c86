/*
 * Gson fills these fields from a save reply's JSON: an error code and description, an untyped
 * payload, a presence flag and the server time as text.
 */
package com.belbezo.guest.android.data.model.response.myaccount

import com.google.gson.annotations.SerializedName

/**
 * The payload is typed Any?, so Gson builds generic maps, lists, numbers or strings, or leaves it
 * null.
 */
data class ContactSaveResponse(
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
