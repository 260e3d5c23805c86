/*
 * Maps a JSON image entry to a resolution string and a nullable URL.
 */
package com.belbezo.guest.android.data.model.response.explore

import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("resolution")
    val resolution: String,
    @SerializedName("url")
    val url: String?
)
