/*
 * Shaped like CollectAndSpend except desc is a String; content stays Any and holds whatever JSON
 * value Gson parsed.
 */
package com.belbezo.guest.android.data.model.response.explore

import com.google.gson.annotations.SerializedName

data class CollectMile(
    @SerializedName("code")
    val code: String,
    @SerializedName("content")
    val content: Any,
    @SerializedName("desc")
    val desc: String,
    @SerializedName("img")
    val img: String,
    @SerializedName("title")
    val title: String
)
