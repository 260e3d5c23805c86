/*
 * Holds one Gson-parsed flight item; only content and desc are declared nullable, while the other
 * fields are typed non-null.
 */
package com.belbezo.guest.android.data.model.response.explore

import com.google.gson.annotations.SerializedName

data class FlightForYou(
    @SerializedName("code") val code: String,
    @SerializedName("content") val content: String?,
    @SerializedName("desc") val desc: String?,
    @SerializedName("img") val img: String,
    @SerializedName("title") val title: String
)
