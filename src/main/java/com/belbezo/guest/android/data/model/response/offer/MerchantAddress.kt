/*
 * Holds one merchant address decoded from JSON by Gson. Each property is filled from the key named
 * in its SerializedName annotation.
 */
package com.belbezo.guest.android.data.model.response.offer

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves null instead of failing.
 * Latitude and longitude stay as text, and readers must parse them. The Any? fields hold whatever
 * Gson builds for that JSON value, such as a map, a list or a primitive.
 */
data class MerchantAddress(
    @SerializedName("address1")
    val address1: String?,
    @SerializedName("address2")
    val address2: String?,
    @SerializedName("addressId")
    val addressId: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("countryName")
    val countryName: String?,
    @SerializedName("fromVisaOffer")
    val fromVisaOffer: Boolean?,
    @SerializedName("geoPoint")
    val geoPoint: GeoPoint?,
    @SerializedName("key")
    val key: Int?,
    @SerializedName("languageName")
    val languageName: String?,
    @SerializedName("languages")
    val languages: Any?,
    @SerializedName("latitude")
    val latitude: String?,
    @SerializedName("longitude")
    val longitude: String?,
    @SerializedName("merchantId")
    val merchantId: Long?,
    @SerializedName("offerId")
    val offerId: Long?,
    @SerializedName("offerTitle")
    val offerTitle: String?,
    @SerializedName("phoneNumbers")
    val phoneNumbers: Any?,
    @SerializedName("postalCode")
    val postalCode: String?,
    @SerializedName("state")
    val state: String?
)
