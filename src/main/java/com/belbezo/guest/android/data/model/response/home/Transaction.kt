/*
 * Holds one transaction record mapped from JSON through the Gson @SerializedName keys. Only date
 * and id are declared non-null, and mile and point amounts arrive as strings rather than numbers.
 */
package com.belbezo.guest.android.data.model.response.home

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields reflectively, so a record with no date still leaves it null despite its type,
 * and a record with no id leaves 0.
 */
data class Transaction(
    @SerializedName(value = "date") val date: String,
    @SerializedName(value = "description") val description: String?,
    @SerializedName(value = "dynamicDescription") val dynamicDescription: String?,
    @SerializedName(value = "guestMiles") val guestMiles: String?,
    @SerializedName(value = "id") val id: Int,
    @SerializedName(value = "partnerCode") val partnerCode: String?,
    @SerializedName(value = "partnerName") val partnerName: String?,
    @SerializedName(value = "status") val status: String?,
    @SerializedName(value = "tierMiles") val tierMiles: String?,
    @SerializedName(value = "transactionId") val transactionId: String?,
    @SerializedName(value = "type") val type: String?,
    @SerializedName(value = "typeCode") val typeCode: String?,
    @SerializedName(value = "airTierPoints") val airTierPoints: String?,
    @SerializedName(value = "nonAirTierPoints") val nonAirTierPoints: String?
)
