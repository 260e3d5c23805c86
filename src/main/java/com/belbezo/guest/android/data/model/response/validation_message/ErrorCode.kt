/*
 * Describes one error entry. Gson sets the fields by reflection, so a missing key leaves null
 * despite the non-null Kotlin types.
 */
package com.belbezo.guest.android.data.model.response.validation_message

import com.google.gson.annotations.SerializedName

data class ErrorCode(
    @SerializedName("error")
    val error: String,
    @SerializedName("errorCode")
    val errorCode: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("statusCode")
    val statusCode: Int
)
