/*
 * Gson-mapped metadata pairing an optional deployment string with an optional user id.
 */
package com.belbezo.guest.android.data.model.request.chatbot

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("deployment")
    val deployment: String?,
    @SerializedName("user_id")
    val userId: String?
)
