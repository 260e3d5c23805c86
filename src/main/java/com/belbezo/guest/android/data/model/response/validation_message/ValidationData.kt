/*
 * Holds one validation entry, an id paired with a primary and a secondary message, which Gson
 * fills from JSON.
 */
package com.belbezo.guest.android.data.model.response.validation_message

import com.google.gson.annotations.SerializedName

data class ValidationData(
    @SerializedName("id")
    val id: String,
    @SerializedName("primaryMessage")
    val primaryMessage: String,
    @SerializedName("secondaryMessage")
    val secondaryMessage: String
)
