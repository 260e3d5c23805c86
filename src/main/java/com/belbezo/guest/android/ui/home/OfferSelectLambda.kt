/*
 * Selection callback that, like the click callback, passes the index and offer straight to the
 * home fragment's handleOfferClick.
 */
package com.belbezo.guest.android.ui.home

import com.belbezo.guest.android.data.model.response.home.Offer

internal class OfferSelectLambda(
    private val fragment: HomeFragment
) : Function2<Int, Offer, Unit> {
    override fun invoke(index: Int, offer: Offer) {
        onOfferSelected(index, offer)
    }

    fun onOfferSelected(index: Int, offer: Offer) {
        fragment.handleOfferClick(index, offer)
    }
}
