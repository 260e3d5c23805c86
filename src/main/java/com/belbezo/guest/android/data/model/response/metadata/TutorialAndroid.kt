/*
 * Gson maps a JSON object's fileName and url keys onto two strings.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

data class TutorialAndroid(
    @SerializedName("fileName")
    val fileName: String,
    @SerializedName("url")
    val url: String
)
