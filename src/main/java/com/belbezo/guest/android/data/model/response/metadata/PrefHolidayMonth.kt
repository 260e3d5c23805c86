/*
 * Carries one preferred holiday month entry from a JSON metadata response, with the same eight
 * keys and Gson mapping as the nationality and meal entries.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

/**
 * Gson reads each Specified flag from its own JSON key, and no code here ties that flag to the
 * value of its partner field.
 */
data class PrefHolidayMonth(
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
