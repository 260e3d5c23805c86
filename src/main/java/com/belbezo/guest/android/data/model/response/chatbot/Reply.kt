package com.belbezo.guest.android.data.model.response.chatbot

import com.google.gson.annotations.SerializedName

/** One reply of the assistant: its type names how message is to be read (text, button, list...). */
data class Reply(
    @SerializedName("type")
    val type: String?,
    @SerializedName("message")
    val message: Any?
)
