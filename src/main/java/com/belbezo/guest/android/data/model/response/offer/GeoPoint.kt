/*
 * Holds a latitude and longitude pair parsed by Gson, where either value may be null.
 */
package com.belbezo.guest.android.data.model.response.offer

import com.google.gson.annotations.SerializedName

data class GeoPoint(
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lon") val lon: Double?
)
