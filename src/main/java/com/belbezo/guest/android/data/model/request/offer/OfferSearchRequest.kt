/*
 * Holds offer search criteria: non-null country and lookingFor strings, plus a preference list
 * that Gson writes as a JSON array.
 */
package com.belbezo.guest.android.data.model.request.offer

import com.google.gson.annotations.SerializedName

data class OfferSearchRequest(
    @SerializedName("country")
    val country: String,
    @SerializedName("lookingFor")
    val lookingFor: String,
    @SerializedName("preference")
    val preference: List<String>
)
