/*
 * Request body pairing old and new passwords, both nullable and defaulting to null.
 */
package com.belbezo.guest.android.data.model.request.myaccount

import com.google.gson.annotations.SerializedName

data class PasswordChangeRequest(
    @SerializedName("newPassword") val newPassword: String? = null,
    @SerializedName("oldPassword") val oldPassword: String? = null,
)
