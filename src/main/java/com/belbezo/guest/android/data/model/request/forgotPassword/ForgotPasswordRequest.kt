/*
 * Gson request body of three non-null strings; this class does not restrict the values that type
 * can hold.
 */
package com.belbezo.guest.android.data.model.request.forgotPassword

import com.google.gson.annotations.SerializedName

data class ForgotPasswordRequest(
    @SerializedName("email") val email: String,
    @SerializedName("eygNumber") val eygNumber: String,
    @SerializedName("type") val type: String,
)
