/*
 * Gson fills valueEn from the JSON key value-en via SerializedName.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

data class Value(
    @SerializedName("value-en")
    val valueEn: String
)
