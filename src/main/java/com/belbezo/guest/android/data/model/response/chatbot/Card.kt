/*
 * A Gson model for a display card with a title, text, an image and a button, plus payment card
 * number and expiry fields.
 */
package com.belbezo.guest.android.data.model.response.chatbot

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing key gives null rather than a parse error.
 */
data class Card(
    @SerializedName("postbackValue")
    val postbackValue: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("buttonText")
    val buttonText: String?,
    @SerializedName("cardNumber")
    val cardNumber: String?,
    @SerializedName("expDate")
    val expDate: String?
)
