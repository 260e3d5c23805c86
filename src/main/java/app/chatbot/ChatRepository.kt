/*
 * Sends chat calls to GuestApiService through executeCall from BaseRepository, which receives the
 * ErrorMessageHelper and AppPreferences; the repository keeps no state of its own.
 */
package app.chatbot

import app.analytics.AppPreferences
import app.analytics.ErrorMessageHelper
import app.network.GuestApiService
import app.network2.BaseRepository
import com.belbezo.guest.android.data.model.request.chatbot.ChatMessageRequest

class ChatRepository(
    private val dashboardApiService: GuestApiService,
    private val errorCodeInstance: ErrorMessageHelper,
    private val settings: AppPreferences
) : BaseRepository(errorCodeInstance, settings), ChatApi {
    override suspend fun sendMessage(request: ChatMessageRequest) = executeCall {
        dashboardApiService.sendChatMessage(request)
    }
    /**
     * Takes no parameters, so its result depends only on the service call and executeCall.
     */
    override suspend fun fetchHistory() = executeCall {
        dashboardApiService.getFlightDictionary()
    }
}
