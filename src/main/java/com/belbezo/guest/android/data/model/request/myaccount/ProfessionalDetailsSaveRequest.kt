/*
 * Gson-mapped request body for job title, company name and industry code, each nullable.
 */
package com.belbezo.guest.android.data.model.request.myaccount

import com.google.gson.annotations.SerializedName

data class ProfessionalDetailsSaveRequest(
    @SerializedName("jobTitle")
    val jobTitle: String?,
    @SerializedName("companyName")
    val companyName: String?,
    @SerializedName("industryCode")
    val industryCode: String?
)
