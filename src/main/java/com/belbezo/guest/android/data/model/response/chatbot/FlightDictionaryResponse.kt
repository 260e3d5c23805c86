/*
 * Gson fills this flight lookup data; SerializedName keys match the JSON case exactly, capitalized
 * or camelCase.
 */
package com.belbezo.guest.android.data.model.response.chatbot

import com.google.gson.annotations.SerializedName

data class FlightDictionaryResponse(
    @SerializedName("AirportsDestinations")
    val airportsDestinations: String,
    @SerializedName("AirportsOrigins")
    val airportsOrigins: List<AirportsOrigin>,
    @SerializedName("CabinClass")
    val cabinClass: CabinClass,
    @SerializedName("roundTrip")
    val roundTrip: RoundTrip
)
