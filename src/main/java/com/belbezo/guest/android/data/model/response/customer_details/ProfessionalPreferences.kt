/*
 * Holds a customer's company name, industry code and job title, all nullable and filled by Gson
 * from matching JSON keys.
 */
package com.belbezo.guest.android.data.model.response.customer_details

import com.google.gson.annotations.SerializedName

data class ProfessionalPreferences(
    @SerializedName("companyName")
    val companyName: String?,
    @SerializedName("industryCode")
    val industryCode: String?,
    @SerializedName("jobTitle")
    val jobTitle: String?
)
