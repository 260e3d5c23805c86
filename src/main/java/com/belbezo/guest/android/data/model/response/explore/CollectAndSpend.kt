/*
 * Explore entry read by Gson; content and desc are typed Any, so each holds whatever JSON value
 * arrives, such as a map, list or string.
 */
package com.belbezo.guest.android.data.model.response.explore

import com.google.gson.annotations.SerializedName

data class CollectAndSpend(
    @SerializedName("code")
    val code: String,
    @SerializedName("content")
    val content: Any,
    @SerializedName("desc")
    val desc: Any,
    @SerializedName("img")
    val img: String,
    @SerializedName("title")
    val title: String
)
