/*
 * Puts the pager layout into its loading arrangement, with only relativeLayout2 shown. It then
 * attaches a one-page adapter and a scroll listener to the view pager, and asks the home fragment
 * to set up tabs and load offers with the same refresh flag.
 */
package com.belbezo.guest.android.ui.home

import android.view.View
import app.binding.PagerLayoutBinding
import kotlinx.coroutines.CoroutineScope

internal class InitPagerLambda(
    private val binding: PagerLayoutBinding,
    private val fragment: HomeFragment,
    private val refresh: Boolean
) {
    suspend fun invoke(scope: CoroutineScope) {
        binding.viewPager2.visibility = View.GONE
        binding.imageView6.visibility = View.GONE
        binding.linearLayout7.visibility = View.GONE
        binding.relativeLayout2.visibility = View.VISIBLE
        binding.linearLayout8.visibility = View.GONE
        val pages =
            mutableListOf(HomeSubFragment.createInstance(true))
        val viewPagerAdapter = fragment.OfferSearchDialogFragment(
            fragmentManager = fragment.childFragmentManager,
            data = pages
        )
        binding.viewPager.adapter = viewPagerAdapter
        // The listener is added, not replaced, so each run of invoke on the same binding adds one
        // more.
        binding.viewPager.addOnPageChangeListener(PagerScrollListener(binding))
        fragment.setupTabs(refresh)
        fragment.loadOffers(refresh)
    }
}
