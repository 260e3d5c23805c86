/*
 * Gson request body combining added and original hobby entries with device, platform, month and
 * registration values.
 */
package com.belbezo.guest.android.data.model.request.onboarding

import com.google.gson.annotations.SerializedName

/**
 * Both hobby lists are non-nullable here, unlike every other field, so callers must pass at least
 * an empty list.
 */
data class OnboardingRequest(
    @SerializedName("addedHobbyCode")
	val addedHobbyCode: List<AddedHobbyCode>,
    @SerializedName("deviceId")
	val deviceId: String?,
    @SerializedName("eygNumber")
	val eygNumber: String?,
    @SerializedName("month")
	val month: String?,
    @SerializedName("originalHobbyCode")
	val originalHobbyCode: List<OriginalHobbyCode>,
    @SerializedName("platform")
	val platform: String?,
    @SerializedName("registrationId")
	val registrationId: String?
)
