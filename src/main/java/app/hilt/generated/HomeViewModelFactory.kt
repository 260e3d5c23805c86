/*
 * Builds HomeViewModel from the three repositories the factory holds, for use with
 * ViewModelProvider.
 */
package app.hilt.generated

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.LoyaltyApi
import app.hobby.SessionApi
import app.location.LocationApi

class HomeViewModelFactory(
        private val preferencesRepository: SessionApi,
        private val homeRepository: LoyaltyApi,
        private val offerRepository: LocationApi
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HomeViewModel(
                preferencesRepository = preferencesRepository,
                homeRepository = homeRepository,
                offerRepository = offerRepository
        ) as T
    }
}
