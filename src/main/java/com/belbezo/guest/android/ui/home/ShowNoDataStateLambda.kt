/*
 * Coroutine body for the no-data state. It sets the same four visibilities as the reset state:
 * imageView6 shown, and viewPager2, linearLayout7 and relativeLayout2 hidden.
 */
package com.belbezo.guest.android.ui.home

import android.view.View
import app.binding.PagerLayoutBinding
import kotlinx.coroutines.CoroutineScope

internal class ShowNoDataStateLambda(
    private val binding: PagerLayoutBinding
) {
    suspend fun invoke(scope: CoroutineScope) {
        binding.viewPager2.visibility = View.GONE
        binding.imageView6.visibility = View.VISIBLE
        binding.linearLayout7.visibility = View.GONE
        binding.relativeLayout2.visibility = View.GONE
    }
}
