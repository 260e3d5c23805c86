/*
 * Holds the reply to a WhatsApp number request.
 */
package com.belbezo.guest.android.data.model.response.home

import com.google.gson.annotations.SerializedName

/**
 * Gson fills title with whatever JSON shape arrives, since its type is Any.
 */
data class WhatsAppNumberResponse(
        @SerializedName("message")
        val message: String,

        @SerializedName("status")
        val status: Boolean,

        @SerializedName("title")
        val title: Any?
)
