/*
 * Runs profile and loyalty repository calls in viewModelScope and exposes each outcome as an Event
 * of ApiError through read-only LiveData backed by private mutable fields. Every loader posts an
 * ApiError.BodyError event first and then the repository result, so one call yields two posts to
 * its stream. Jobs from refreshHome and loadBookings are stored for cancelJobs, while the other
 * loaders return their Job to the caller.
 */
package app.di.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.analytics.ApiError
import app.analytics.Event
import app.dashboard.LoyaltyApi
import app.profile.ProfileApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeViewModel(private val loginRepository: ProfileApi, private val homeRepository: LoyaltyApi) : ViewModel() {

    val loginResults: LiveData<Event<ApiError>>
        get() = loginResult

    /**
     * Both loadBookings and searchOffers feed this stream, so an observer cannot tell from the
     * stream alone which call produced a value.
     */
    val searchResults: LiveData<Event<ApiError>>
        get() = searchResult

    val offerDetails: LiveData<Event<ApiError>>
        get() = offerDetail

    val profileResults: LiveData<Event<ApiError>>
        get() = profileResult

    private val loginResult = MutableLiveData<Event<ApiError>>()
    private val offerResult = MutableLiveData<Event<ApiError>>()
    private val searchResult = MutableLiveData<Event<ApiError>>()
    private val profileResult = MutableLiveData<Event<ApiError>>()
    private val offerDetail = MutableLiveData<Event<ApiError>>()
    /**
     * This stays null until setNavController is called, and passing null clears it again.
     */
    private var navController: NavController? = null

    private var refreshJob: Job? = null
    private var bookingsJob: Job? = null

    fun getNavController(): NavController? {
        return navController
    }

    fun setNavController(navController: NavController?) {
        this.navController = navController
    }

    fun fetchProfile(): Job {
        // postValue hands each value to the main thread, so the BodyError event is posted before
        // the repository call is awaited.
        return viewModelScope.launch(Dispatchers.Main) {
            loginResult.postValue(Event(ApiError.BodyError()))
            val result = loginRepository.logout()
            loginResult.postValue(Event(result))
        }
    }

    fun refreshHome() {
        // Each call overwrites refreshJob without cancelling the previous job, so cancelJobs stops
        // only the latest refresh.
        refreshJob = viewModelScope.launch(Dispatchers.Main) {
            profileResult.postValue(Event(ApiError.BodyError()))
            val result = homeRepository.fetchPointsBalance()
            profileResult.postValue(Event(result))
        }
    }

    fun loadBookings(type: String, page: Int) {
        bookingsJob = viewModelScope.launch(Dispatchers.Main) {
            searchResult.postValue(Event(ApiError.BodyError()))
            val result = homeRepository.redeemPoints(type, page)
            searchResult.postValue(Event(result))
        }
    }

    fun loadOffer(offerId: String): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            offerDetail.postValue(Event(ApiError.BodyError()))
            val result = homeRepository.fetchTier(offerId)
            offerDetail.postValue(Event(result))
        }
    }

    fun searchOffers(filter: String, bookingType: String?, searchQuery: String?, salutation: String?, type: String, page: Int): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            searchResult.postValue(Event(ApiError.BodyError()))
            val result = homeRepository.enrollMember(filter, bookingType, searchQuery, salutation, type, page)
            searchResult.postValue(Event(result))
        }
    }

    /**
     * Jobs from fetchProfile, loadOffer and searchOffers are not tracked here, so callers cancel
     * those themselves, or viewModelScope does when the model is cleared.
     */
    fun cancelJobs() {
        bookingsJob?.cancel()
        refreshJob?.cancel()
    }
}
