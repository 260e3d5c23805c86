/*
 * Dial code metadata parsed by Gson, where cacheStatus and isoalpha2 are typed Any so they accept
 * whatever JSON shape arrives, and each of cacheStatus, isoalpha2 and value has a matching
 * Specified flag.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

/**
 * Gson fills the Any fields with its generic types, such as String, Double or a map.
 */
data class DialCode(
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
