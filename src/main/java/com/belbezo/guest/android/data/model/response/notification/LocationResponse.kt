/*
 * Gson target for a reply that carries only a string status.
 */
package com.belbezo.guest.android.data.model.response.notification

import com.google.gson.annotations.SerializedName

data class LocationResponse(
    @SerializedName("status")
    val status: String
)
