/*
 * Holds one category entry parsed by Gson, where only code is typed and the other fields stay
 * untyped.
 */
package com.belbezo.guest.android.data.model.response.offer

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("category") val category: Any?,
    @SerializedName("code") val code: String,
    @SerializedName("id") val id: Any?
)
