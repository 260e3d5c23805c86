package com.belbezo.guest.android.data.model.response.chatbot

import com.belbezo.guest.android.data.model.response.home.Transaction
import com.google.gson.annotations.SerializedName

/**
 * One reply of the assistant: its type names how message is to be read (text, button, list...).
 * A transaction list carries title, subTitle and elements on the reply itself, and a web button
 * reply its buttons.
 */
data class Reply(
    @SerializedName("type")
    val type: String?,
    @SerializedName("message")
    val message: Any?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subTitle")
    val subTitle: String?,
    @SerializedName("elements")
    val elements: List<Transaction>?,
    @SerializedName("buttons")
    val buttons: List<Button>?
)
