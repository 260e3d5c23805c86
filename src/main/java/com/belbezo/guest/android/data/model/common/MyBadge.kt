/*
 * Serializable badge model with texts, an image string, a count and a list of BadgeLevel entries.
 */
package com.belbezo.guest.android.data.model.common

import com.belbezo.guest.android.data.model.response.gamification.BadgeLevel
import java.io.Serializable

class MyBadge : Serializable {
    var badgeDescription: String? = null
    var badgeImage: String? = null
    var badgeLevel: String? = null
    /**
     * Java serialization of a MyBadge also writes this list, so the list and its BadgeLevel
     * elements must be Serializable, or writing throws NotSerializableException.
     */
    var badgeLevelList: List<BadgeLevel>? = null
    var badgeName: String? = null
    var badgeTitle: String? = null
    var badgesCount: Int = 0
    var isBadgeStatus: Boolean = false
    var statusTextOne: String? = null
    var statusTextTwo: String? = null
}
