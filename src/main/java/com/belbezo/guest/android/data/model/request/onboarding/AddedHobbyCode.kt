/*
 * Gson-mapped hobby entry: a code plus start and end dates under matching JSON keys.
 */
package com.belbezo.guest.android.data.model.request.onboarding

import com.google.gson.annotations.SerializedName

data class AddedHobbyCode(
    @SerializedName("code")
	val code: String?,
    @SerializedName("endDate")
	val endDate: Any?,
    @SerializedName("startDate")
	val startDate: String?
)
