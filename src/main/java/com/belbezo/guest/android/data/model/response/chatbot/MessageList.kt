package com.belbezo.guest.android.data.model.response.chatbot

import com.google.gson.annotations.SerializedName

/** One entry of a check list in an assistant message. */
data class MessageList(
    @SerializedName("text")
    val text: String?,
    @SerializedName("postbackValue")
    val postbackValue: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("checked")
    val checked: Boolean?
)
