/*
 * Request body for a chat message, combining optional command, text, ChatLocation and a
 * ChatContext reused from the response model package.
 */
package com.belbezo.guest.android.data.model.request.chatbot

import com.belbezo.guest.android.data.model.response.chatbot.ChatContext
import com.google.gson.annotations.SerializedName

data class ChatMessageRequest(
    @SerializedName("command")
    val command: String?,
    @SerializedName("context")
    val context: ChatContext?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("location")
    val location: ChatLocation?
)
