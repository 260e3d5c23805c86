/*
 * The context block of a chat response, holding a conversation id and the Metadata and System
 * objects imported from the request package.
 */
package com.belbezo.guest.android.data.model.response.chatbot

import com.belbezo.guest.android.data.model.request.chatbot.Metadata
import com.belbezo.guest.android.data.model.request.chatbot.System
import com.google.gson.annotations.SerializedName

/**
 * Any missing key, including conversation_id, leaves that field null.
 */
data class ChatContext(
    @SerializedName("conversation_id")
    val conversationId: String?,
    @SerializedName("metadata")
    val metadata: Metadata?,
    @SerializedName("system")
    val system: System?
)
