/*
 * Gson-parsed card detail holding only the eygNumber string.
 */
package com.belbezo.guest.android.data.model.response.activation

import com.google.gson.annotations.SerializedName

data class CardDetail(
    @SerializedName("eygNumber")
    val eygNumber: String
)
