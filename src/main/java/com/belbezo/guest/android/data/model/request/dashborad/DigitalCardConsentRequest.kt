/*
 * Gson request body that sends the digital card consent as an integer, not a boolean.
 */
package com.belbezo.guest.android.data.model.request.dashborad

import com.google.gson.annotations.SerializedName

data class DigitalCardConsentRequest(
    @SerializedName("digitalCardConsent") val consent: Int
)
