/*
 * Coroutine body that shows viewPager2, linearLayout7 and linearLayout8, and hides imageView6. It
 * leaves relativeLayout2 unchanged, then has the fragment set up tabs and load offers with the
 * given refresh flag.
 */
package com.belbezo.guest.android.ui.home

import android.view.View
import app.binding.PagerLayoutBinding
import kotlinx.coroutines.CoroutineScope

internal class ShowContentLambda(
    private val binding: PagerLayoutBinding,
    private val fragment: HomeFragment,
    private val refresh: Boolean
) {
    suspend fun invoke(scope: CoroutineScope) {
        binding.viewPager2.visibility = View.VISIBLE
        binding.imageView6.visibility = View.GONE
        binding.linearLayout7.visibility = View.VISIBLE
        binding.linearLayout8.visibility = View.VISIBLE
        fragment.setupTabs(refresh)
        fragment.loadOffers(refresh)
    }
}
