/*
 * Gson request body with one nullable value sent under the hyphenated JSON key "eyg-no".
 */
package com.belbezo.guest.android.data.model.request.enrolment

import com.google.gson.annotations.SerializedName

data class ActivationLinkRequest(
    @SerializedName("eyg-no") val eygNo: String?
)
