/*
 * Offer callback that asks the hosting dashboard activity to navigate to the given offer.
 */
package com.belbezo.guest.android.ui.home

import androidx.fragment.app.FragmentActivity
import com.belbezo.guest.android.data.model.response.home.Offer
import com.belbezo.guest.android.ui.dashboard.DashboardActivity

internal class OfferOpenDashboardLambda(
    private val fragment: HomeFragment
) : Function2<Int, Offer, Unit> {
    override fun invoke(index: Int, offer: Offer) {
        onOfferOpenDashboard(index, offer)
    }

    fun onOfferOpenDashboard(index: Int, offer: Offer) {
        val activity: FragmentActivity? = fragment.activity
        // With no attached activity the cast yields null and nothing happens; a host of any other
        // activity type makes the cast throw.
        val dashboardActivity: DashboardActivity? = activity as DashboardActivity?
        if (dashboardActivity != null) {
            dashboardActivity.navigateToOffer(0, offer)
        }
    }
}
