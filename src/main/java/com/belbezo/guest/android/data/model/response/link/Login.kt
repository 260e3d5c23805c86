/*
 * Carries the login object's two strings, keyed as in Cards and Payment.
 */
package com.belbezo.guest.android.data.model.response.link

import com.google.gson.annotations.SerializedName

data class Login(
    @SerializedName("Privacy_Policy")
    val privacyPolicy: String,
    @SerializedName("Terms_&_Conditions")
    val termsConditions: String
)
