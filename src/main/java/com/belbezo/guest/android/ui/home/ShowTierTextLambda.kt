/*
 * Coroutine body that hides relativeLayout10 and writes a formatted message naming the customer's
 * next tier into textView23.
 */
package com.belbezo.guest.android.ui.home

import android.view.View
import android.widget.TextView
import app.binding.PagerLayoutBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.customer_details.CustomerBasicData
import kotlinx.coroutines.CoroutineScope

internal class ShowTierTextLambda(
    private val binding: PagerLayoutBinding,
    private val fragment: HomeFragment,
    private val data: CustomerBasicData
) {
    suspend fun invoke(scope: CoroutineScope) {
        binding.relativeLayout10.visibility = View.GONE
        val textView: TextView = binding.textView23
        // The fragment's tierName turns data.nextTierLevel into a name, which is the single format
        // argument of the string resource.
        val text: String = fragment.getString(R.string.text_youre_halfway_to_tier, fragment.tierName(data.nextTierLevel))
        textView.text = text
    }
}
