/*
 * Gson-mapped reply to an activation-link request, with a required message and boolean status and
 * an optional title.
 */
package com.belbezo.guest.android.data.model.response.enrolment

import com.google.gson.annotations.SerializedName

data class ActivationLinkResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("title")
    val title: String?
)
