/*
 * Holds an alternate contact's name, email, relationship code and phone, serialized by Gson under
 * the JSON keys shown.
 */
package com.belbezo.guest.android.data.model.request.myaccount

import com.google.gson.annotations.SerializedName

/**
 * The phone is split into a dial code and a number, and every field may be null.
 */
data class AlternateAddressSaveRequest(
    @SerializedName("firstName")
    val firstName: String?,

    @SerializedName("lastName")
    val lastName: String?,

    @SerializedName("email")
    val email: String?,

    @SerializedName("relationshipCode")
    val relationshipCode: String?,

    @SerializedName("dialCode")
    val dialCode: String?,

    @SerializedName("phoneNumber")
    val phoneNumber: String?,
)
