/*
 * Request body carrying a device id, platform and registration id with a nullable enable flag,
 * each under its own property name.
 */
package com.belbezo.guest.android.data.model.request.notification

import com.google.gson.annotations.SerializedName

data class NotificationStatusRequest(
    @SerializedName("deviceId")
    val deviceId: String?,
    @SerializedName("platform")
    val platform: String?,
    @SerializedName("registrationId")
    val registrationId: String?,
    @SerializedName("enable")
    val enable: Boolean?
)
