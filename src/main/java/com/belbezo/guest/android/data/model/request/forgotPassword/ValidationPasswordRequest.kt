/*
 * Gson request body that carries a single non-null password string.
 */
package com.belbezo.guest.android.data.model.request.forgotPassword

import com.google.gson.annotations.SerializedName

data class ValidationPasswordRequest(
    @SerializedName("password") val password: String
)
