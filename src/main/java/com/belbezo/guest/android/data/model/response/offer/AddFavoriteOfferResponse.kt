/*
 * Gson maps the JSON reply to adding a favorite offer into its message, success flag and untyped
 * title.
 */
package com.belbezo.guest.android.data.model.response.offer

import com.google.gson.annotations.SerializedName

data class AddFavoriteOfferResponse(
    @SerializedName("message") val message: String,
    @SerializedName("status") val status: Boolean,
    @SerializedName("title") val title: Any?
)
