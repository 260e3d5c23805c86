/*
 * Holds a hobby code with its start and end dates, all kept as nullable strings mapped by Gson.
 */
package com.belbezo.guest.android.data.model.request.myaccount

import com.google.gson.annotations.SerializedName

data class OriginalHobbyCode(
    @SerializedName("code")
    val code: String?,

    @SerializedName("endDate")
    val endDate: String?,

    @SerializedName("startDate")
    val startDate: String?,
)
