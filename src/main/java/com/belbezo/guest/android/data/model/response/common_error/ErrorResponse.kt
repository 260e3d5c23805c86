/*
 * Gson model for a server error body; the error code is read from either the errorcode or
 * errorCode key, while path and transactionId take any JSON type as Any.
 */
package com.belbezo.guest.android.data.model.response.common_error

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("error")
    val error: String,
    @SerializedName(value = "errorcode", alternate = ["errorCode"])
    val errorCode: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("path")
    val path: Any,
    @SerializedName("status")
    val status: Int,
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("transactionId")
    val transactionId: Any
)
