/*
 * Gson fills this chatbot item from JSON; each field stays null when its key is absent.
 */
package com.belbezo.guest.android.data.model.response.chatbot

import com.google.gson.annotations.SerializedName

data class Element(
    @SerializedName("postbackValue")
    val postbackValue: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("title")
    val title: String?
)
