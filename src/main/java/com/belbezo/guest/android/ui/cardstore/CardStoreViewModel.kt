/*
 * Drives the card store screen through LiveData. Each launch-based operation runs in
 * viewModelScope on the main dispatcher, posts ApiError.BodyError to its own stream, then posts
 * the repository's result, each wrapped in a new Event. Card summary and profile results are kept
 * when they are HeaderError and replayed on later loads. Adding, updating or setting a default
 * card clears the profile cache, so the next loadPreferences fetches again. clearData,
 * getPreferenceData and getPreferenceFlag instead return liveData builders that emit a single
 * repository result.
 */
package com.belbezo.guest.android.ui.cardstore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import app.analytics.ApiError
import app.analytics.Event
import app.cardstore.CardStoreApi
import app.hobby.SessionApi

import com.belbezo.guest.android.data.model.common.PaymentCardBanks

import com.belbezo.guest.android.data.model.request.card_store.VisaCardAddRequest
import com.belbezo.guest.android.data.model.request.card_store.VisaCardUpdateRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CardStoreViewModel(
    private val preferencesRepository: SessionApi,
    private val cardStoreRepository: CardStoreApi
) : ViewModel() {

    private val mutableCards = MutableLiveData<Event<ApiError>>()
    val cards: LiveData<Event<ApiError>> = mutableCards

    private val mutablePreferences = MutableLiveData<Event<ApiError>>()
    val preferences: LiveData<Event<ApiError>> = mutablePreferences

    private val mutableBinLookup = MutableLiveData<Event<ApiError>>()
    val binLookup: LiveData<Event<ApiError>> = mutableBinLookup

    private val mutableCardSearch = MutableLiveData<Event<ApiError>>()
    val cardSearch: LiveData<Event<ApiError>> = mutableCardSearch

    private val mutableCardAdd = MutableLiveData<Event<ApiError>>()
    val cardAdd: LiveData<Event<ApiError>> = mutableCardAdd

    private val mutableCardUpdate = MutableLiveData<Event<ApiError>>()
    val cardUpdate: LiveData<Event<ApiError>> = mutableCardUpdate

    // Last successful results, replayed instead of loading again
    private var cachedCardResult: ApiError? = null
    private var cachedPreferenceResult: ApiError? = null

    val cardList: MutableList<PaymentCardBanks> = mutableListOf()
    val cardSubtypes: MutableList<PaymentCardBanks> = mutableListOf()

    /**
     * A cached result is reposted in a fresh Event so observers receive it again; after a first
     * call yields a HeaderError, a second call posts that same object without calling
     * loadCardSummary.
     */
    fun loadCards() = viewModelScope.launch(Dispatchers.Main) {
        if (cachedCardResult != null) {
            mutableCards.postValue(Event(cachedCardResult!!))
        } else {
            mutableCards.postValue(Event(ApiError.BodyError()))
            val result = cardStoreRepository.loadCardSummary()
            mutableCards.postValue(Event(result))
            // Only HeaderError results are cached; any other result is left uncached, so the next
            // loadCards asks the repository again.
            if (result is ApiError.HeaderError) {
                cachedCardResult = result
            }
        }
    }

    fun loadPreferences() = viewModelScope.launch(Dispatchers.Main) {
        if (cachedPreferenceResult != null) {
            mutablePreferences.postValue(Event(cachedPreferenceResult!!))
        } else {
            mutablePreferences.postValue(Event(ApiError.BodyError()))
            // The as cast throws ClassCastException if fetchProfile returns something that is not
            // an ApiError.
            val result = preferencesRepository.fetchProfile() as ApiError
            mutablePreferences.postValue(Event(result))
            if (result is ApiError.HeaderError) {
                cachedPreferenceResult = result

            }
        }
    }

    /**
     * Posts to binLookup the outcome of cardStoreRepository.deleteCard called with the same bin
     * and issuer; nothing is cached.
     */
    fun lookupBin(bin: String, issuer: Int) = viewModelScope.launch(Dispatchers.Main) {
        mutableBinLookup.postValue(Event(ApiError.BodyError()))
        val result = cardStoreRepository.deleteCard(bin, issuer)
        mutableBinLookup.postValue(Event(result))
    }

    fun updateCard(visaCardUpdateRequest: VisaCardUpdateRequest) = viewModelScope.launch(Dispatchers.Main) {
        // Clearing first means a loadPreferences started after this call reaches fetchProfile
        // instead of replaying the earlier profile; cachedCardResult is left as is.
        cachedPreferenceResult = null
        mutableCardUpdate.postValue(Event(ApiError.BodyError()))
        val result = cardStoreRepository.updateCard(visaCardUpdateRequest)
        mutableCardUpdate.postValue(Event(result))
    }

    fun setDefault(startDate: String, subtype: String) = viewModelScope.launch(Dispatchers.Main) {
        cachedPreferenceResult = null
        // The outcome goes to the cardSearch stream rather than a stream of its own.
        mutableCardSearch.postValue(Event(ApiError.BodyError()))
        val result = cardStoreRepository.setDefaultCard(startDate, subtype)
        mutableCardSearch.postValue(Event(result))
    }

    val mutableSubtypes = MutableLiveData<Boolean>()

    fun addCard(visaCardAddRequest: VisaCardAddRequest) = viewModelScope.launch(Dispatchers.Main) {
        cachedPreferenceResult = null
        mutableCardAdd.postValue(Event(ApiError.BodyError()))
        val result = cardStoreRepository.addCard(visaCardAddRequest)
        mutableCardAdd.postValue(Event(result))
    }

    /**
     * The liveData builder runs its block once the returned LiveData gains an active observer and
     * emits exactly one value.
     */
    fun clearData() = liveData {
        emit(cardStoreRepository.clearCards())
    }

    fun getPreferenceData(forceReload: String?) = liveData {
        // A null argument is sent as an empty string.
        emit(preferencesRepository.resendCode(forceReload.orEmpty()))
    }

    fun getPreferenceFlag(validEmail: String?) = liveData {
        emit(preferencesRepository.validateCode(validEmail.orEmpty()))
    }
}
