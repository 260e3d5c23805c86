/*
 * Builds a DashboardViewModel from its two repositories, whatever modelClass is asked for; the
 * unchecked cast to T is why the warning is suppressed.
 */
package app.dashboard.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.preference.PreferenceApi
import app.profile.ProfileApi

class DashboardViewModelFactory constructor(
    private val loginRepository: ProfileApi,
    private val dashboardRepository: PreferenceApi
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = DashboardViewModel(loginRepository, dashboardRepository) as T
}
