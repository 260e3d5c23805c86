/*
 * Gson-parsed account activation reply with user name, eygNumber and an optional titleCode.
 */
package com.belbezo.guest.android.data.model.response.activation

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a missing key can still leave these non-null properties
 * null.
 */
data class ActivateAccountResponse(
    @SerializedName("userName")
    val userName: String,
    @SerializedName("eygNumber")
    val eygNumber: String,
    @SerializedName("titleCode")
    val titleCode: String?
)
