/*
 * Gson reads a JSON title entry: code and domain strings, a gender list, and a nested Value.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

data class TitleResponse(
    @SerializedName("code")
    val code: String,
    @SerializedName("domain")
    val domain: String,
    @SerializedName("gender")
    val gender: List<Gender>,
    @SerializedName("value")
    val value: Value
)
