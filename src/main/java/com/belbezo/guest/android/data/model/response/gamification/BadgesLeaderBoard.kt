/*
 * Holds one leaderboard entry read by Gson, pairing a numeric level with its display texts.
 */
package com.belbezo.guest.android.data.model.response.gamification

import com.google.gson.annotations.SerializedName

/**
 * Here level is an Int but levelCount is a String.
 */
data class BadgesLeaderBoard(
    @SerializedName("eligibilitytext")
    val eligibilitytext: String,
    @SerializedName("leaderboardtext")
    val leaderboardtext: String,
    @SerializedName("level")
    val level: Int,
    @SerializedName("levelCount")
    val levelCount: String,
    @SerializedName("summarytext")
    val summarytext: String
)
