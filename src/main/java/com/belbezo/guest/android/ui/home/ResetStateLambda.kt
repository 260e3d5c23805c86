/*
 * Coroutine body for the empty arrangement: of the four views it sets, only imageView6 is shown,
 * while viewPager2, linearLayout7 and relativeLayout2 are hidden.
 */
package com.belbezo.guest.android.ui.home

import android.view.View
import app.binding.PagerLayoutBinding
import kotlinx.coroutines.CoroutineScope

internal class ResetStateLambda(
    private val binding: PagerLayoutBinding
) {
    suspend fun invoke(scope: CoroutineScope) {
        binding.viewPager2.visibility = View.GONE
        binding.imageView6.visibility = View.VISIBLE
        binding.linearLayout7.visibility = View.GONE
        binding.relativeLayout2.visibility = View.GONE
    }
}
