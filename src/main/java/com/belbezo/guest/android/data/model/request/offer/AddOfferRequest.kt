/*
 * Carries the single offerId that Gson serializes under the key offerId.
 */
package com.belbezo.guest.android.data.model.request.offer

import com.google.gson.annotations.SerializedName

data class AddOfferRequest(
    @SerializedName("offerId")
    val offerId: String
)
