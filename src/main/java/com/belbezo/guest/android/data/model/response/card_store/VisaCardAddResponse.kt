/*
 * Holds the message and title strings that Gson parses from a JSON reply.
 */
package com.belbezo.guest.android.data.model.response.card_store

import com.google.gson.annotations.SerializedName

data class VisaCardAddResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("title")
    val title: String
)
