/*
 * Loads explore data through SearchApi in coroutines tied to the ViewModel's lifetime. Each result
 * is published as a one-shot Event on one of three LiveData streams: item, reward or redemption.
 * Every load first posts an ApiError.BodyError, then calls the repository and posts the response.
 * The response must be an ApiError, or the cast throws. loadReward and redeemReward keep their
 * first response; after that, later calls repost it without calling the repository, whatever
 * arguments they receive.
 */
package app.explore.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.ApiError
import app.analytics.Event
import app.search.SearchApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ExploreViewModel(private val exploreRepository: SearchApi) : ViewModel() {
    private val mutableItem = MutableLiveData<Event<ApiError>>()
    val item: LiveData<Event<ApiError>> = mutableItem
    /**
     * Holds the first reward response. Nothing here clears it, so it stays set for the life of
     * this ViewModel.
     */
    private var cachedReward: ApiError? = null

    private val mutableReward = MutableLiveData<Event<ApiError>>()
    val reward: LiveData<Event<ApiError>> = mutableReward
    /**
     * Holds the first redemption response in the same way, with nothing that resets it.
     */
    private var cachedRedemption: ApiError? = null

    private val mutableRedemption = MutableLiveData<Event<ApiError>>()
    val redemption: LiveData<Event<ApiError>> = mutableRedemption

    fun loadItem(value: String): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            // loadItem has no cache, so every call posts this BodyError and then requests again.
            mutableItem.postValue(Event(ApiError.BodyError()))

            val response = exploreRepository.fetchExplorePoints(value) as ApiError
            mutableItem.postValue(Event(response))
        }
    }

    fun loadReward(value: String): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            // Reuse the previously loaded result instead of requesting again
            if (cachedReward != null) {
                // A new Event wraps the cached result each time, so observers receive it again.
                mutableReward.postValue(Event(cachedReward!!))
                return@launch
            }

            mutableReward.postValue(Event(ApiError.BodyError()))

            val response =
                exploreRepository.fetchExploreDetails(value) as ApiError
            mutableReward.postValue(Event(response))
            cachedReward = response
        }
    }

    fun redeemReward(value: String, code: String, guestMile: String, adult: Int): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            // Reuse the previously loaded result instead of requesting again
            if (cachedRedemption != null) {
                mutableRedemption.postValue(Event(cachedRedemption!!))
                return@launch
            }

            mutableRedemption.postValue(Event(ApiError.BodyError()))

            val response =
                exploreRepository.fetchExploreRewards(value, code, guestMile, adult) as ApiError
            mutableRedemption.postValue(Event(response))
            cachedRedemption = response
        }
    }
}
