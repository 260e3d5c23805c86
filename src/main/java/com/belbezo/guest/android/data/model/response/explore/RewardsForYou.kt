/*
 * Holds one RewardsForYou entry that Gson maps from the JSON keys code, content, desc, img and
 * title.
 */
package com.belbezo.guest.android.data.model.response.explore

import com.google.gson.annotations.SerializedName

/**
 * Unlike Partner, content may be null here and the class is not Parcelable.
 */
data class RewardsForYou(
    @SerializedName("code")
    val code: String,
    @SerializedName("content")
    val content: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("img")
    val img: String,
    @SerializedName("title")
    val title: String
)
