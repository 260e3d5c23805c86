/*
 * Gson fills this from JSON, binding each property to the key in its annotation, with the same
 * eight fields as the other metadata entries.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

/**
 * Fields typed Any receive whatever Gson's generic adapter builds for that key, such as a map,
 * string or number.
 */
data class PreferredSeat(
    @SerializedName("cacheStatus")
    val cacheStatus: Any,
    @SerializedName("cacheStatusSpecified")
    val cacheStatusSpecified: Boolean,
    @SerializedName("code")
    val code: String,
    @SerializedName("domain")
    val domain: String,
    @SerializedName("isoalpha2")
    val isoalpha2: Any,
    @SerializedName("isoalpha2Specified")
    val isoalpha2Specified: Boolean,
    @SerializedName("value")
    val value: String,
    @SerializedName("valueSpecified")
    val valueSpecified: Boolean
)
