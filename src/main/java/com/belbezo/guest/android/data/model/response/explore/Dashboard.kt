/*
 * Describes one entry of ExploreDetailsResponse.dashboard as read by Gson.
 */
package com.belbezo.guest.android.data.model.response.explore

import com.google.gson.annotations.SerializedName

/**
 * content and desc are typed Any, so Gson returns whatever JSON shape arrives: a string, number,
 * map or list.
 */
data class Dashboard(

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
