/*
 * Holds contact details (title, gender, email, language and two phone numbers) as a Gson request
 * body whose JSON keys match the property names.
 */
package com.belbezo.guest.android.data.model.request.myaccount

import com.google.gson.annotations.SerializedName

/**
 * Each phone is a separate dial code and number pair, both of which may be null.
 */
data class ContactSaveRequest(
    @SerializedName("titleCode")
    val titleCode: String?,

    @SerializedName("gender")
    val gender: String?,

    @SerializedName("emailAddress")
    val emailAddress: String?,

    @SerializedName("mobileDialCode")
    val mobileDialCode: String?,

    @SerializedName("mobileNumber")
    val mobileNumber: String?,

    @SerializedName("businessDialCode")
    val businessDialCode: String?,

    @SerializedName("businessNumber")
    val businessNumber: String?,

    @SerializedName("languageCode")
    val languageCode: String?,
)
