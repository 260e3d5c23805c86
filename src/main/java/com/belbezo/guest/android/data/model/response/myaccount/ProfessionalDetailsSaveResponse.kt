/*
 * Gson decodes a JSON reply into these fields, matching each SerializedName key.
 */
package com.belbezo.guest.android.data.model.response.myaccount

import com.google.gson.annotations.SerializedName

/**
 * Because response is Any?, Gson yields generic maps, lists, primitives or null for it.
 */
data class ProfessionalDetailsSaveResponse(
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
