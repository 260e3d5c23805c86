/*
 * Builds an ExploreViewModel around the given SearchApi, whatever modelClass is asked for. The
 * cast to T is unchecked.
 */
package app.explore.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.search.SearchApi

class ExploreViewModelFactory(private val exploreRepository: SearchApi) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ExploreViewModel(exploreRepository) as T
    }
}
