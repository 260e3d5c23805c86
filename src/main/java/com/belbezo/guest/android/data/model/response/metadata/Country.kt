/*
 * Country metadata parsed by Gson, pairing code, domain and value strings with the country's
 * dialCode string.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("code")
    val code: String,
    @SerializedName("dialCode")
    val dialCode: String,
    @SerializedName("domain")
    val domain: String,
    @SerializedName("value")
    val value: String
)
