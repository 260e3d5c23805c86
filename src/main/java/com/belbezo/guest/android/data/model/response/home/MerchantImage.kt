/*
 * Names an image by file name and location, either of which may be null.
 */
package com.belbezo.guest.android.data.model.response.home

import com.google.gson.annotations.SerializedName

data class MerchantImage(
    @SerializedName("fileLocation")
    val fileLocation: String?,
    @SerializedName("fileName")
    val fileName: String?
)
