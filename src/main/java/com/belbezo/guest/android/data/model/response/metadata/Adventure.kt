/*
 * Gson-mapped metadata entry of code, domain and value strings, with a nested data payload that
 * may be null.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

data class Adventure(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data?,
    @SerializedName("domain")
    val domain: String,
    @SerializedName("value")
    val value: String
)
