/*
 * Carries an address as six nullable strings, each sent by Gson under its annotated key.
 */
package com.belbezo.guest.android.data.model.request.myaccount

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so callers must pass all six arguments, using null for any part they
 * lack.
 */
data class AddressSaveRequest(
    @SerializedName("addressLine1")
    val addressLine1: String?,

    @SerializedName("countryOfResidenceCode")
    val countryOfResidenceCode: String?,

    @SerializedName("city")
    val city: String?,

    @SerializedName("stateCode")
    val stateCode: String?,

    @SerializedName("postBox")
    val postBox: String?,

    @SerializedName("postalOrZipCode")
    val postalOrZipCode: String?
)
