/*
 * Gson-mapped enrolment result whose status, type and code all arrive as strings and may be
 * absent.
 */
package com.belbezo.guest.android.data.model.response.enrolment

import com.google.gson.annotations.SerializedName

data class EnrolmentResponse(
    @SerializedName("status")
    val status: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("code")
    val code: String?
)
