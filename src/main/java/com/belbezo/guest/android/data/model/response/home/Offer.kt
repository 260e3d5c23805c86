/*
 * Describes one parsed offer, with coordinates kept as strings and an optional merchant image.
 */
package com.belbezo.guest.android.data.model.response.home

import com.google.gson.annotations.SerializedName

/**
 * Only featured is mutable, and the coordinates stay text until getLatLng parses them.
 */
class Offer(
    @SerializedName("featured")
    var featured: Boolean,
    @SerializedName("latitude")
    val latitude: String,
    @SerializedName("longitude")
    val longitude: String,
    @SerializedName("merchantImage")
    val merchantImage: MerchantImage?,
    @SerializedName("offerId")
    val offerId: String,
    @SerializedName("offerShortDescription")
    val offerShortDescription: String,
    @SerializedName("offerTitle")
    val offerTitle: String,
    @SerializedName("type")
    val type: String?
)
