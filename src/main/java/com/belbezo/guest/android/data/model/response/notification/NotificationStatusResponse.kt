/*
 * Gson target holding the single boolean read from the JSON key isEnabled.
 */
package com.belbezo.guest.android.data.model.response.notification

import com.google.gson.annotations.SerializedName

data class NotificationStatusResponse(
    @SerializedName("isEnabled")
    val isEnabled: Boolean
)
