/*
 * Gson request body of six non-null strings for a password reset; password and cPassword are
 * separate fields, and nothing here checks that they match.
 */
package com.belbezo.guest.android.data.model.request.forgotPassword

import com.google.gson.annotations.SerializedName

data class ResetPasswordRequest(
    @SerializedName("dob") val dob: String,
    @SerializedName("eygNumber") val eygNumber: String,
    @SerializedName("password") val password: String,
    @SerializedName("cPassword") val cPassword: String,
    @SerializedName("hash") val hash: String,
    @SerializedName("type") val type: String,
)
