package com.belbezo.guest.android.data.model.response.offer

/** A country where an offer can be redeemed; no field of it is read. */
class RedemptionCountry
