package com.belbezo.guest.android.data.model.response.gamification

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One level of a badge: its name and the badge count that reaches it. */
data class BadgeLevel(
    @SerializedName("name")
    val name: String,
    @SerializedName("badgeCount")
    val badgeCount: Int
) : Serializable
