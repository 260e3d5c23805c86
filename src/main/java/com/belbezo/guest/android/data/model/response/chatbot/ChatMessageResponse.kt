/*
 * The top-level chat response; because chat is typed Any, Gson fills it with generic maps, lists,
 * strings or numbers.
 */
package com.belbezo.guest.android.data.model.response.chatbot

import com.google.gson.annotations.SerializedName

data class ChatMessageResponse(
    @SerializedName("chat")
    val chat: Any?,
    @SerializedName("command")
    val command: String?,
    @SerializedName("context")
    val chatContext: ChatContext?,
    @SerializedName("reply")
    val reply: List<Reply>?
)
