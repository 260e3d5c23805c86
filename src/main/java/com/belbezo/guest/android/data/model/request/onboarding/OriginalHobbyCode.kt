/*
 * Gson-mapped hobby entry with the same fields as AddedHobbyCode, listed separately in
 * OnboardingRequest.
 */
package com.belbezo.guest.android.data.model.request.onboarding

import com.google.gson.annotations.SerializedName

data class OriginalHobbyCode(
    @SerializedName("code")
	val code: String?,
    @SerializedName("endDate")
	val endDate: Any?,
    @SerializedName("startDate")
	val startDate: String?
)
