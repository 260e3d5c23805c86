/*
 * Coroutine body that asks the home fragment to refresh its data.
 */
package com.belbezo.guest.android.ui.home

import kotlinx.coroutines.CoroutineScope

internal class RefreshLambda(
    private val fragment: HomeFragment
) {
    suspend fun invoke(scope: CoroutineScope) {
        fragment.refreshData()
    }
}
