package com.belbezo.guest.android.data.model.response.gamification

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One badge of the member's gamification profile; passed between screens, so it is Serializable.
 */
data class Badge(
    @SerializedName("badgeTitle")
    val badgeTitle: String?,
    @SerializedName("badgeDescription")
    val badgeDescription: String?,
    @SerializedName("badgeImage")
    val badgeImage: String?,
    @SerializedName("badgeStatus")
    val badgeStatus: Boolean,
    @SerializedName("badgesCount")
    val badgesCount: Int,
    @SerializedName("statusTextOne")
    val statusTextOne: String,
    @SerializedName("statusTextTwo")
    val statusTextTwo: String,
    @SerializedName("badgeLevels")
    val badgeLevels: List<BadgeLevel>
) : Serializable
