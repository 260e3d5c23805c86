/*
 * Holds one content entry that Gson fills from JSON by the @SerializedName keys, as an element of
 * ExploreDetailsResponse.contentData.
 */
package com.belbezo.guest.android.data.model.response.explore

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection, so a missing key can still leave these non-null Strings null.
 */
data class ContentData(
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
