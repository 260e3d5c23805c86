/*
 * Gson request body of six nullable enrolment strings; @SerializedName fixes each JSON key, so
 * renaming a Kotlin property leaves the wire format unchanged.
 */
package com.belbezo.guest.android.data.model.request.enrolment

import com.google.gson.annotations.SerializedName

data class EnrolmentRequest(
    @SerializedName("title") val title: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("dateOfBirth") val dateOfBirth: String?,
    @SerializedName("email") val email: String?,
)
