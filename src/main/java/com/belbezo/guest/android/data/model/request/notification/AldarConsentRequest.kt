/*
 * Request body carrying one required boolean consent flag.
 */
package com.belbezo.guest.android.data.model.request.notification

import com.google.gson.annotations.SerializedName

data class AldarConsentRequest(
    @SerializedName("aldarConsent")
    val aldarConsent: Boolean
)
