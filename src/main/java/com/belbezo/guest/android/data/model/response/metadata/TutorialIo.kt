/*
 * Gson reads fileName and url keys, the same shape as TutorialAndroid.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

data class TutorialIo(
    @SerializedName("fileName")
    val fileName: String,
    @SerializedName("url")
    val url: String
)
