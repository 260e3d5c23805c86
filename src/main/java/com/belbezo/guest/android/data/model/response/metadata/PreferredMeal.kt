/*
 * Carries one preferred meal entry from JSON metadata; Gson sets the fields straight from the keys
 * named in the annotations, so no logic runs in this class.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

/**
 * When a key is missing from the JSON, Gson leaves that field at its default, which is null for
 * references despite the non-null Kotlin types and false for Booleans.
 */
data class PreferredMeal(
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
