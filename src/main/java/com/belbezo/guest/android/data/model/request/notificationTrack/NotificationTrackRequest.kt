/*
 * Wraps a list of push notification tracking entries under the single JSON key
 * pushNotificationTrackingArray for Gson.
 */
package com.belbezo.guest.android.data.model.request.notificationTrack

import com.google.gson.annotations.SerializedName

data class NotificationTrackRequest(
    @SerializedName("pushNotificationTrackingArray")
    val pushNotificationTrackingArray: List<PushNotificationTrackingArray>
)
