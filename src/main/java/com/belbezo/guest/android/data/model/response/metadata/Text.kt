/*
 * Gson reads a JSON object's message and title keys into these two strings.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

data class Text(
    @SerializedName("message")
    val message: String,
    @SerializedName("title")
    val title: String
)
