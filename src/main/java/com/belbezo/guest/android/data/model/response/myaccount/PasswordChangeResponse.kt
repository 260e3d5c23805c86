/*
 * Gson maps a JSON reply into a message, a status boolean and an untyped title.
 */
package com.belbezo.guest.android.data.model.response.myaccount

import com.google.gson.annotations.SerializedName

data class PasswordChangeResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("title")
    val title: Any?
)
