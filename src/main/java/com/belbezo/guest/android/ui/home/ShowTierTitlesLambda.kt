/*
 * Coroutine body that builds two tier headings for the customer and passes them to the fragment's
 * setTierTitles. It then shows relativeLayout10 and hides textView23.
 */
package com.belbezo.guest.android.ui.home

import android.view.View
import app.binding.PagerLayoutBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.customer_details.CustomerBasicData
import kotlinx.coroutines.CoroutineScope

internal class ShowTierTitlesLambda(
    private val fragment: HomeFragment,
    private val data: CustomerBasicData,
    private val binding: PagerLayoutBinding
) {
    suspend fun invoke(scope: CoroutineScope) {
        // The list always holds two entries in this order: index 0 is the current-tier title from
        // data.tierLevel, and index 1 is the next-tier title from data.nextTierLevel.
        val tierTitles: List<String> = listOf(fragment.getString(R.string.tier_status_title, fragment.tierName(data.tierLevel)), fragment.getString(R.string.which_tier, fragment.tierName(data.nextTierLevel)))
        fragment.setTierTitles(tierTitles)
        binding.relativeLayout10.visibility = View.VISIBLE
        binding.textView23.visibility = View.GONE
    }
}
