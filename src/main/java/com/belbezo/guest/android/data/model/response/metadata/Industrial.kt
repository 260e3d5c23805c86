/*
 * Mirrors HouseholdRelationship field for field under the same JSON keys. cacheStatus, isoalpha2
 * and value each come with a paired Specified boolean, while code and domain have none.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

data class Industrial(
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
