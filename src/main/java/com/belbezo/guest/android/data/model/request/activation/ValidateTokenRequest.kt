/*
 * Wraps one nullable token as a Gson-serializable request body.
 */
package com.belbezo.guest.android.data.model.request.activation

import com.google.gson.annotations.SerializedName

data class ValidateTokenRequest(
    @SerializedName("token")
    val token: String?
)
