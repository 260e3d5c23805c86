/*
 * Gson maps a JSON object's code, imageUrl and tierName keys onto a tier record.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

data class TierState(
    @SerializedName("code")
    val code: String,
    @SerializedName("imageUrl")
    val imageUrl: ImageUrl,
    @SerializedName("tierName")
    val tierName: String
)
