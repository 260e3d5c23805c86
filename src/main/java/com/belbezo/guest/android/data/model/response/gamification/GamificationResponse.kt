/*
 * Carries a profile's badges, leaderboard entries, badge count and level, read by Gson from the
 * annotated keys.
 */
package com.belbezo.guest.android.data.model.response.gamification

import com.google.gson.annotations.SerializedName

/**
 * Both lists may be null when their key is absent.
 */
data class GamificationResponse(
    @SerializedName("badges")
    val badges: List<Badge>?,
    @SerializedName("badgesLeaderBoard")
    val badgesLeaderBoard: List<BadgesLeaderBoard>?,
    @SerializedName("profileBadgeCount")
    val profileBadgeCount: Int,
    @SerializedName("profileLevel")
    val profileLevel: Int
)
