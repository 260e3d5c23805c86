/*
 * Gender metadata parsed by Gson, pairing code and titleCode strings with a nested Value object.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

data class Gender(
    @SerializedName("code")
    val code: String,
    @SerializedName("titleCode")
    val titleCode: String,
    @SerializedName("value")
    val value: Value
)
