/*
 * Exposes seven read-only LiveData streams, one per screen request, each backed by a private
 * MutableLiveData that only this class writes. Each public load or search method launches a
 * coroutine in viewModelScope on the main dispatcher, posts a loading state, awaits one repository
 * call and then posts that call's result. Observers therefore get a loading event before each
 * outcome. The coroutines are cancelled with the scope when the ViewModel is cleared.
 */
package app.hilt.generated

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Event
import app.analytics.ForgotPasswordResult
import app.dashboard.LoyaltyApi
import app.hobby.SessionApi
import app.location.LocationApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeViewModel(
        private val preferencesRepository: SessionApi,
        private val homeRepository: LoyaltyApi,
        private val offerRepository: LocationApi
) : ViewModel() {
    /**
     * Backing field for home. The public getter returns it typed as LiveData, so views can observe
     * it but not write to it.
     */
    private val _home = MutableLiveData<Event<ForgotPasswordResult>>()
    val home: LiveData<Event<ForgotPasswordResult>>
        get() = _home

    private val _offerFavorite = MutableLiveData<Event<ForgotPasswordResult>>()
    val offerFavorites: LiveData<Event<ForgotPasswordResult>>
        get() = _offerFavorite

    private val _offerDetail = MutableLiveData<Event<ForgotPasswordResult>>()
    val offerDetail: LiveData<Event<ForgotPasswordResult>>
        get() = _offerDetail

    private val _offers = MutableLiveData<Event<ForgotPasswordResult>>()
    val offers: LiveData<Event<ForgotPasswordResult>>
        get() = _offers

    private val _nearby = MutableLiveData<Event<ForgotPasswordResult>>()
    val nearbyOffers: LiveData<Event<ForgotPasswordResult>>
        get() = _nearby

    private val _offerStatus = MutableLiveData<Event<ForgotPasswordResult>>()
    val offerStatus: LiveData<Event<ForgotPasswordResult>>
        get() = _offerStatus

    private val _search = MutableLiveData<Event<ForgotPasswordResult>>()
    val searchResults: LiveData<Event<ForgotPasswordResult>>
        get() = _search

    /**
     * Returns the launched Job. A second call starts another independent request on the same
     * stream, and whichever finishes later posts last.
     */
    fun loadOfferDetail(offerId: String) = viewModelScope.launch(Dispatchers.Main) {
        // Posted before the suspend call so the observer can show progress while
        // fetchLocationDetails runs.
        _offerDetail.postValue(Event(ForgotPasswordResult.LoadingState()))
        val result = offerRepository.fetchLocationDetails(offerId)

        // The repository result is wrapped in Event and posted as returned, with no mapping here.
        _offerDetail.postValue(Event(result))
    }

    fun loadHome() = viewModelScope.launch(Dispatchers.Main) {
        _home.postValue(Event(ForgotPasswordResult.LoadingState()))
        val result = homeRepository.fetchPointsBalance()

        _home.postValue(Event(result))
    }

    /**
     * page and pageSize go straight to fetchNearbyPlaces, so paging rules, such as whether pages
     * start at 0 or 1, are the repository's.
     */
    fun loadOffers(
            country: String,
            page: Int,
            pageSize: Int
    ) = viewModelScope.launch(Dispatchers.Main) {
        _offers.postValue(Event(ForgotPasswordResult.LoadingState()))
        val result = offerRepository.fetchNearbyPlaces(country, page, pageSize)

        _offers.postValue(Event(result))
    }

    fun loadNearbyOffers(
            latitude: Double,
            longitude: Double,
            radius: Int,
            page: Int,
            pageSize: Int
    ) =
            viewModelScope.launch(Dispatchers.Main) {
                _nearby.postValue(Event(ForgotPasswordResult.LoadingState()))
                // Named arguments pass latitude and longitude as lat and lng and page as pageNo.
                // radius is forwarded unchanged.
                val result = offerRepository.searchNearby(
                        lat = latitude,
                        lng = longitude,
                        radius = radius,
                        pageNo = page,
                        pageSize = pageSize
                )
                _nearby.postValue(Event(result))
            }

    fun loadOfferStatus(offerId: String) =
            viewModelScope.launch(Dispatchers.Main) {
                _offerStatus.postValue(Event(ForgotPasswordResult.LoadingState()))
                val result = offerRepository.fetchPlaceById(offerId)
                _offerStatus.postValue(Event(result))
            }

    /**
     * Fills offerFavorites from homeRepository.fetchTier, not from offerRepository.
     */
    fun loadOfferFavorite(offerId: String) =
            viewModelScope.launch(Dispatchers.Main) {
                _offerFavorite.postValue(Event(ForgotPasswordResult.LoadingState()))
                val result = homeRepository.fetchTier(offerId)
                _offerFavorite.postValue(Event(result))
            }
    fun searchOffers(
        country: String,
        keyword: String,
        preference: List<String>,
        page: Int,
        pageSize: Int
    ) = viewModelScope.launch(Dispatchers.Main) {
        _search.postValue(Event(ForgotPasswordResult.LoadingState()))
        // Named arguments pass country as name, keyword as sort and preference as badgeList.
        val result = offerRepository.searchHotels(
          name = country,
          sort = keyword,
          badgeList = preference,
          pageNo = page,
          pageSize = pageSize
        )
        _search.postValue(Event(result))
    }
}
