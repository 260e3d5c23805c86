/*
 * Coroutine body that hides relativeLayout10 and fills textView23 with the upgrade-tier message
 * string. It does not change textView23's visibility.
 */
package com.belbezo.guest.android.ui.home

import android.view.View
import app.binding.PagerLayoutBinding
import com.belbezo.guest.android.R
import kotlinx.coroutines.CoroutineScope

internal class ShowMessageLambda(
    private val binding: PagerLayoutBinding,
    private val fragment: HomeFragment
) {
    suspend fun invoke(scope: CoroutineScope) {
        binding.relativeLayout10.visibility = View.GONE
        binding.textView23.text = fragment.getString(R.string.upgrade_tier_message)
    }
}
