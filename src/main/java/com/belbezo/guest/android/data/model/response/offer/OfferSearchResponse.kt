/*
 * Gives a list of Offer its own type, so a search-result JSON array decodes straight into it.
 */
package com.belbezo.guest.android.data.model.response.offer

import com.belbezo.guest.android.data.model.response.home.Offer

class OfferSearchResponse : ArrayList<Offer>()
