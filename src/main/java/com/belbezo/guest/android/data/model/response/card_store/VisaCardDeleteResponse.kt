/*
 * Same shape as the add reply: Gson fills message and title from JSON.
 */
package com.belbezo.guest.android.data.model.response.card_store

import com.google.gson.annotations.SerializedName

data class VisaCardDeleteResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("title")
    val title: String
)
