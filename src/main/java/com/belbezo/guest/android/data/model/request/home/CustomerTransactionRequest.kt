/*
 * Holds a required filter string and integer limit, plus an optional duration or start and end
 * dates, each sent by Gson under its annotated key.
 */
package com.belbezo.guest.android.data.model.request.home

import com.google.gson.annotations.SerializedName

data class CustomerTransactionRequest(

    @SerializedName("filter")
    val filter: String,
    @SerializedName("duration")
    val duration: String?,
    @SerializedName("startDate")
    val startDate: String?,
    @SerializedName("endDate")
    val endDate: String?,
    @SerializedName("limit")
    val limit: Int
)
