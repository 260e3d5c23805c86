/*
 * Holds an alternate contact person's name, relationship code, email and phone parts, decoded by
 * Gson from the JSON keys named in each SerializedName.
 */
package com.belbezo.guest.android.data.model.response.customer_details

import com.google.gson.annotations.SerializedName

/**
 * areaCode is the only field declared non-null.
 */
data class PersonalInfoContactAlternate(
    @SerializedName("areaCode")
    val areaCode: String,
    @SerializedName("dialCode")
    val dialCode: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("phoneNumber")
    val phoneNumber: String?,
    @SerializedName("relationshipCode")
    val relationshipCode: String?
)
