/*
 * Coroutine body that asks the home fragment to load its data, passing false as the refresh flag.
 */
package com.belbezo.guest.android.ui.home

import kotlinx.coroutines.CoroutineScope

internal class LoadDataLambda(
    private val fragment: HomeFragment
) {
    suspend fun invoke(scope: CoroutineScope) {
        fragment.loadData(false)
    }
}
