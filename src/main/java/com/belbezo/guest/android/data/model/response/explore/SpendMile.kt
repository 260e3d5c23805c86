/*
 * Holds one SpendMile entry that Gson maps from JSON. It adds a link key to the fields shared by
 * the other explore models.
 */
package com.belbezo.guest.android.data.model.response.explore

import com.google.gson.annotations.SerializedName

/**
 * All six properties are non-null Strings. This includes desc, which the other explore models
 * declare nullable.
 */
data class SpendMile(
    @SerializedName("code")
    val code: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("desc")
    val desc: String,
    @SerializedName("img")
    val img: String,
    @SerializedName("link")
    val link: String,
    @SerializedName("title")
    val title: String
)
