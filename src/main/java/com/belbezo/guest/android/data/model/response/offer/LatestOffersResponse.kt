/*
 * Lets Gson parse a bare JSON array directly into a list of Offer items.
 */
package com.belbezo.guest.android.data.model.response.offer

import com.belbezo.guest.android.data.model.response.home.Offer

class LatestOffersResponse : ArrayList<Offer>()
