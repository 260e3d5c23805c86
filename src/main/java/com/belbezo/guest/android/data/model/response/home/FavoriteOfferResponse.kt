/*
 * Lets Gson parse a top-level JSON array straight into a list of Offer.
 */
package com.belbezo.guest.android.data.model.response.home

class FavoriteOfferResponse :  ArrayList<Offer>()
