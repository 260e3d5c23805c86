/*
 * Sub-item for one transaction row, with a date string and guest and tier mile counts.
 */
package com.belbezo.guest.android.data.model.common

class ChatSubTransaction : ChatSubItem() {
    var date: String? = null
    /**
     * The override has its own backing field, so the base class's field goes unused for this type.
     */
    override var description: String? = null
    var guestMiles: Long = 0
    var tierMiles: Long = 0
}
