/*
 * Holds one dialog node name, read from the dialog_node key.
 */
package com.belbezo.guest.android.data.model.response.chatbot

import com.google.gson.annotations.SerializedName

data class DialogStack(
    @SerializedName("dialog_node")
    val dialogNode: String
)
