/*
 * Exposes four read-only LiveData streams that the UI observes for chat history, sent messages,
 * home offers and offer details. Each load method starts a coroutine in viewModelScope on the main
 * dispatcher, posts a loading state, waits for one repository call and then posts that call's
 * result to the same stream. Every posted value is wrapped in Event. Calls on different streams
 * are independent, so they can run at the same time.
 */
package app.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Event
import app.analytics.ForgotPasswordResult
import app.chatbot.ChatApi
import app.dashboard.LoyaltyApi
import app.location.LocationApi
import app.profile.ProfileApi
import com.belbezo.guest.android.data.model.request.chatbot.ChatMessageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Built by ChatBotViewModelFactory from four repository interfaces, which only this ViewModel
 * calls.
 */
class ChatBotViewModel(
    private val chatBotRepository: ChatApi,
    private val offerRepository: LocationApi,
    private val homeRepository: LoyaltyApi,
    private val loginRepository: ProfileApi
) : ViewModel() {

    /**
     * Only this class can post to the private mutable holder; observers get it through the
     * read-only getter below.
     */
    private val startChatState = MutableLiveData<Event<ForgotPasswordResult>>()
    val startChatLiveData: LiveData<Event<ForgotPasswordResult>>
        get() = startChatState

    private val sendMessageState = MutableLiveData<Event<ForgotPasswordResult>>()
    val sendMessageLiveData: LiveData<Event<ForgotPasswordResult>>
        get() = sendMessageState

    private val homeOfferState = MutableLiveData<Event<ForgotPasswordResult>>()
    val homeOfferLiveData: LiveData<Event<ForgotPasswordResult>>
        get() = homeOfferState

    private val offerState = MutableLiveData<Event<ForgotPasswordResult>>()
    val offerLiveData: LiveData<Event<ForgotPasswordResult>>
        get() = offerState

    private val chatState = MutableLiveData<Event<ForgotPasswordResult>>()
    private val chatLiveData: LiveData<Event<ForgotPasswordResult>>
        get() = chatState

    /**
     * The returned Job is cancelled when the ViewModel is cleared. postValue queues each value for
     * the main thread, so a result posted before that queue runs can replace the loading state.
     */
    fun startChat() = viewModelScope.launch(Dispatchers.Main) {
        startChatState.postValue(Event(ForgotPasswordResult.LoadingState()))
        val result = chatBotRepository.fetchHistory()
        startChatState.postValue(Event(result))
    }

    /**
     * The request goes unchanged to chatBotRepository, and its result is posted to
     * sendMessageState.
     */
    fun sendMessage(chatMessageRequest: ChatMessageRequest) =
        viewModelScope.launch(Dispatchers.Main) {
            sendMessageState.postValue(Event(ForgotPasswordResult.LoadingState()))
            val result = chatBotRepository.sendMessage(chatMessageRequest)
            sendMessageState.postValue(Event(result))
        }


    /**
     * The offerId is passed to homeRepository.fetchTier, and its result lands in homeOfferState.
     */
    fun loadHomeOffer(offerId: String) = viewModelScope.launch(Dispatchers.Main) {
        homeOfferState.postValue(Event(ForgotPasswordResult.LoadingState()))
        val result = homeRepository.fetchTier(offerId)
        homeOfferState.postValue(Event(result))
    }

    /**
     * The offerId is passed to offerRepository.fetchLocationDetails, and its result goes to
     * offerState.
     */
    fun loadOffer(offerId: String) = viewModelScope.launch(Dispatchers.Main) {
        offerState.postValue(Event(ForgotPasswordResult.LoadingState()))
        val result = offerRepository.fetchLocationDetails(offerId)
        offerState.postValue(Event(result))
    }
}
