/*
 * Two-argument callback that sends an offer click, with its index, to the home fragment's
 * handleOfferClick; invoke and onOfferClicked do the same thing.
 */
package com.belbezo.guest.android.ui.home

import com.belbezo.guest.android.data.model.response.home.Offer

internal class OfferClickLambda(
    private val fragment: HomeFragment
) : Function2<Int, Offer, Unit> {
    override fun invoke(index: Int, offer: Offer) {
        onOfferClicked(index, offer)
    }

    fun onOfferClicked(index: Int, offer: Offer) {
        fragment.handleOfferClick(index, offer)
    }
}
