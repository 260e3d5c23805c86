/*
 * Supplies ChatBotViewModel to ViewModelProvider, passing it the four repositories held by this
 * factory.
 */
package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chatbot.ChatApi
import app.dashboard.LoyaltyApi
import app.location.LocationApi
import app.profile.ProfileApi

class ChatBotViewModelFactory(
    private val chatBotRepository: ChatApi,
    private val offerRepository: LocationApi,
    private val homeRepository: LoyaltyApi,
    private val loginRepository: ProfileApi
) :
    ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the cast is unchecked because of type erasure, so only a request
     * for ChatBotViewModel gives a matching instance.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ChatBotViewModel(
            chatBotRepository,
            offerRepository,
            homeRepository,
            loginRepository
        ) as T
    }
}
