/*
 * Holds one reward parsed by Gson from JSON keys, plus an extension giving its first image URL or
 * an empty string.
 */
package com.belbezo.guest.android.data.model.response.explore

import com.google.gson.annotations.SerializedName

data class ExploreReward(
    @SerializedName("image") val image: List<Image>?,
    @SerializedName("memberCurrencyCode") val memberCurrencyCode: String,
    @SerializedName("priceInCash") val priceInCash: Double,
    @SerializedName("priceInMiles") val priceInMiles: Long,
    @SerializedName("rewardDescription") val rewardDescription: String,
    @SerializedName("rewardDirectLink") val rewardDirectLink: String,
    @SerializedName("rewardDirectLinkSpecified") val rewardDirectLinkSpecified: Boolean,
    @SerializedName("rewardId") val rewardId: String,
    @SerializedName("rewardName") val rewardName: String,
    val rewardCategory: String = "NonAir"
)

/**
 * Falls back to "" when the list is null or empty or the first url is null or empty, so the result
 * is never null; later images are never checked.
 */
fun ExploreReward.getImageUrl() = if (image.isNullOrEmpty().not() && image?.get(0)?.url?.isEmpty() == false) image?.get(0)?.url ?: "" else ""
