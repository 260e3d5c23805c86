/*
 * Transaction record with a Date timestamp, description text and guest and tier mile counts.
 */
package com.belbezo.guest.android.data.model.common

import java.util.Date

class ChatTransaction {
    var date: Date? = null
    var dynamicDescription: String? = null
    var guestMiles: Long = 0
    var tierMiles: Long = 0
}
