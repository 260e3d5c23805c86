/*
 * Exposes BookingApi results to the UI in three ways: load methods post Event-wrapped values into
 * private MutableLiveData that observers read through getters, suspend functions pass calls
 * straight through, and liveData builders emit one result when observed.
 */
package app.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.liveData
import app.analytics.Event
import app.booking.BookingApi
import app.notification.NotificationApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashViewModel(
    private val splashRepository: BookingApi,
    private val notificationRepository: NotificationApi
) : ViewModel() {

    private val splashData = MutableLiveData<Event<Any>>()
    fun getSplashData(): LiveData<Event<Any>> = splashData
    /**
     * Each call launches a new coroutine that posts another Event, and viewModelScope cancels it
     * if the ViewModel is cleared first.
     */
    fun loadSplashData() = viewModelScope.launch(Dispatchers.Main) {
        splashData.postValue(Event(splashRepository.loadBoardingPass()))
    }

    private val delayedData = MutableLiveData<Event<Any>>()
    suspend fun fetchSplashConfig() = splashRepository.fetchOffers()

    fun getDelayedData(): LiveData<Event<Any>> = delayedData
    /**
     * If cancellation arrives during the 1500 ms delay, nothing is posted.
     */
    fun loadDelayedData() = viewModelScope.launch(Dispatchers.Main) {
        // Short pause before the notifications are requested
        delay(1500)
        delayedData.postValue(Event(splashRepository.fetchNotifications()))
    }

    suspend fun fetchSplashContent() = splashRepository.clearBookingCache()

    /**
     * Each call builds a new LiveData, so every returned instance makes its own sync request once
     * observed.
     */
    fun observeSplashStatus() = liveData {
        emit(splashRepository.syncBookings())
    }

    suspend fun fetchSplashAds() = splashRepository.fetchMembership()

    fun observeSplashNotice() = liveData {
        emit(splashRepository.fetchFlights())
    }

}
