/*
 * Holds the back and front strings read by Gson from JSON.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

data class ImageUrl(
    @SerializedName("back")
    val back: String,
    @SerializedName("front")
    val front: String
)
