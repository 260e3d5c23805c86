/*
 * Gson reads a tutorial entry: an image string and a Text list.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

data class Tutorial(
    @SerializedName("image")
    val image: String,
    @SerializedName("text")
    val text: List<Text>
)
