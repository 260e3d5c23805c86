/*
 * Gson maps the capitalized "Content" key, eygNo and title into strings, and key case must match
 * exactly.
 */
package com.belbezo.guest.android.data.model.response.card_store

import com.google.gson.annotations.SerializedName

data class VisaCardUpdateResponse(
    @SerializedName("Content")
    val content: String,
    @SerializedName("eygNo")
    val eygNo: String,
    @SerializedName("title")
    val title: String
)
