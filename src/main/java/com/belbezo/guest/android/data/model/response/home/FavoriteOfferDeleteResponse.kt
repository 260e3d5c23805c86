/*
 * Holds a message, a status flag and an untyped, nullable title read by Gson.
 */
package com.belbezo.guest.android.data.model.response.home

import com.google.gson.annotations.SerializedName

data class FavoriteOfferDeleteResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("title")
    val title: Any?
)
