/*
 * Holds one notification's identifiers, text, links, image, creation date and delivery id, plus
 * status, badge, read and upload flags that start false; the class implements Serializable.
 */
package com.belbezo.guest.android.data.model.local_db

import java.io.Serializable
import java.util.Date

class Notification : Serializable {
    var id: String? = null

    var templateId: String? = null

    var title: String? = null

    var link: String? = null

    var webUrl: String? = null

    var description: String? = null

    var imageUrl: String? = null

    var createdDate: Date? = null

    var deliveryId: String? = null

    var isStatus = false

    var isBadge = false

    var isRead = false

    var uploadStatus = false
}
