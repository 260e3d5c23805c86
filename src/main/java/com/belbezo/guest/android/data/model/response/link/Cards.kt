/*
 * Holds two strings read by Gson from keys Privacy_Policy and Terms_&_Conditions.
 */
package com.belbezo.guest.android.data.model.response.link

import com.google.gson.annotations.SerializedName

data class Cards(
    @SerializedName("Privacy_Policy")
    val privacyPolicy: String,
    @SerializedName("Terms_&_Conditions")
    val termsConditions: String
)
