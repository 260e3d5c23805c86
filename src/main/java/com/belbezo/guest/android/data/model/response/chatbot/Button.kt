/*
 * A Gson model for a button with text, a postback value and a url; any missing key leaves that
 * field null.
 */
package com.belbezo.guest.android.data.model.response.chatbot

import com.google.gson.annotations.SerializedName

data class Button(
    @SerializedName("postbackValue")
    val postbackValue: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("url")
    val url: String?
)
