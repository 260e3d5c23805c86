/*
 * Builds a HomeViewModel from the two repositories it was given.
 */
package app.di.fragments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.LoyaltyApi
import app.profile.ProfileApi

class HomeViewModelFactory(private val loginRepository: ProfileApi, private val homeRepository: LoyaltyApi) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This ignores modelClass, and because the cast is unchecked, only requests for
        // HomeViewModel get a usable result.
        return HomeViewModel(loginRepository, homeRepository) as T
    }
}
