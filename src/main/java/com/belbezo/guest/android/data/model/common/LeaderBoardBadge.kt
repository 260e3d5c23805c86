/*
 * Serializable badge summary with several texts and a level; levelCount is a String while level is
 * an Int.
 */
package com.belbezo.guest.android.data.model.common

import java.io.Serializable

class LeaderBoardBadge : Serializable {
    var eligibilitytext: String? = null
    var leaderboardtext: String? = null
    var level: Int = 0
    var levelCount: String? = null
    var summarytext: String? = null
}
