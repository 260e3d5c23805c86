package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

/** Extra data of a metadata entry: the image url of a holiday preference. */
data class Data(
    @SerializedName("url")
    val url: String?
)
