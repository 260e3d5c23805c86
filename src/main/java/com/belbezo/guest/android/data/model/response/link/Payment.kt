/*
 * Carries the payment object's two strings, matched by Gson to annotated keys.
 */
package com.belbezo.guest.android.data.model.response.link

import com.google.gson.annotations.SerializedName

data class Payment(
    @SerializedName("Privacy_Policy")
    val privacyPolicy: String,
    @SerializedName("Terms_&_Conditions")
    val termsConditions: String
)
