/*
 * Holds a customer's postal address fields, decoded by Gson from the JSON keys given in each
 * SerializedName annotation.
 */
package com.belbezo.guest.android.data.model.response.customer_details

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable strings, so absent keys read as null.
 */
data class PersonalInfoContactAddress(
    @SerializedName("addressLine1")
    val addressLine1: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("countryOfResidenceCode")
    val countryOfResidenceCode: String?,
    @SerializedName("postBox")
    val postBox: String?,
    @SerializedName("postalOrZipCode")
    val postalOrZipCode: String?,
    @SerializedName("stateCode")
    val stateCode: String?
)
