/*
 * Chat message carrying a list of button sub-items, tagged with type code 1.
 */
package com.belbezo.guest.android.data.model.common

class ChatButton(id: Long) : ChatMessage(id) {
    var buttons: List<ChatSubItem>? = null

    init {
        type = 1
    }
}
