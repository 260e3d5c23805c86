/*
 * Models one hobby entry parsed by Gson, with its code and dates kept as unparsed strings.
 */
package com.belbezo.guest.android.data.model.response.customer_details

import com.google.gson.annotations.SerializedName

data class HobbyCode(
    @SerializedName("code")
    val code: String?,
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("endDate")
    val endDate: String?
)
