/*
 * Gson request body that carries one non-null WhatsApp number string.
 */
package com.belbezo.guest.android.data.model.request.dashborad

import com.google.gson.annotations.SerializedName

data class WhatsAppNumberRequest(
    @SerializedName("whatsAppNumber") val whatsAppNumber: String
)
