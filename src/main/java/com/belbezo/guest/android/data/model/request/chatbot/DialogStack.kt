/*
 * Gson-mapped dialog stack entry holding an optional dialog node identifier.
 */
package com.belbezo.guest.android.data.model.request.chatbot

import com.google.gson.annotations.SerializedName

data class DialogStack(
    @SerializedName("dialog_node")
    val dialogNode: String?
)
