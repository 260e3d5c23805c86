/*
 * Gson fills this onboarding reply from the JSON keys named in each SerializedName.
 */
package com.belbezo.guest.android.data.model.response.onboarding

import com.google.gson.annotations.SerializedName

/**
 * Because title is typed Any, Gson stores whatever JSON shape arrives, such as a string, number,
 * list or map.
 */
data class OnboardingResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("title")
    val title: Any
)
