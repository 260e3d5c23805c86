/*
 * Describes a club card entry parsed by Gson: a club string, a nested image object and a
 * digital-card flag.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

data class ClubCard(
    @SerializedName("club")
    val club: String,
    @SerializedName("imageUrl")
    val imageUrl: ImageUrl,
    @SerializedName("isDigitalCard")
    val isDigitalCard: Boolean
)
