/*
 * Holds a customer's phone, email, language, title and gender fields as Gson decodes them from
 * matching JSON keys.
 */
package com.belbezo.guest.android.data.model.response.customer_details

import com.google.gson.annotations.SerializedName

/**
 * businessAreaCode is typed Any, so Gson keeps whatever JSON value arrives, such as a string, or a
 * Double for a number.
 */
data class PersonalInfoContact(
    @SerializedName("businessAreaCode")
    val businessAreaCode: Any,
    @SerializedName("businessDialCode")
    val businessDialCode: String?,
    @SerializedName("businessNumber")
    val businessNumber: String?,
    @SerializedName("emailAddress")
    val emailAddress: String?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("languageCode")
    val languageCode: String?,
    @SerializedName("mobileDialCode")
    val mobileDialCode: String?,
    @SerializedName("mobileNumber")
    val mobileNumber: String?,
    @SerializedName("titleCode")
    val titleCode: String?
)
