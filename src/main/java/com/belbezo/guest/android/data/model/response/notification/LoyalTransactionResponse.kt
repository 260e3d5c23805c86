/*
 * Gson target for a reply pairing a text status with a numeric status code.
 */
package com.belbezo.guest.android.data.model.response.notification

import com.google.gson.annotations.SerializedName

data class LoyalTransactionResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("statusCode")
    val statusCode: Int
)
