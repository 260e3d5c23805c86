/*
 * Declares two suspending chatbot calls, sending one message request and fetching history, each
 * returning a ForgotPasswordResult.
 */
package app.chatbot

import app.analytics.ForgotPasswordResult
import com.belbezo.guest.android.data.model.request.chatbot.ChatMessageRequest

/**
 * API contract for chatbot assistant operations.
 */
interface ChatApi {

    suspend fun sendMessage(request: ChatMessageRequest): ForgotPasswordResult

    suspend fun fetchHistory(): ForgotPasswordResult
}
