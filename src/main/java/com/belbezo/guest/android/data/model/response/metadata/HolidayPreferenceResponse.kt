/*
 * Wraps a Gson-read response of code, domain and value strings plus a data payload that is
 * declared nullable.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

data class HolidayPreferenceResponse(
        @SerializedName("code")
        val code: String,
        @SerializedName("data")
        val `data`: Data?,
        @SerializedName("domain")
        val domain: String,
        @SerializedName("value")
        val value: String
)
