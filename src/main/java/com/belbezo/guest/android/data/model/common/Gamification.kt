/*
 * Wrapper holding an optional GamificationResponse, which stays null until it is assigned.
 */
package com.belbezo.guest.android.data.model.common

import com.belbezo.guest.android.data.model.response.gamification.GamificationResponse

class Gamification {
    var gamificationDetails: GamificationResponse? = null
}
