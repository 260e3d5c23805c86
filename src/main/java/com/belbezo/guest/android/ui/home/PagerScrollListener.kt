/*
 * Ties pull-to-refresh to the pager's scroll state, so a sideways swipe is not taken as a refresh
 * gesture.
 */
package com.belbezo.guest.android.ui.home

import androidx.viewpager.widget.ViewPager
import app.binding.PagerLayoutBinding

class PagerScrollListener(private val binding: PagerLayoutBinding) :
    ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, offset: Float, offsetPx: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {
        // Dragging or settling disables the refresh layout, and returning to idle enables it
        // again.
        binding.swipeRefreshLayout.isEnabled = state == ViewPager.SCROLL_STATE_IDLE
    }
}
