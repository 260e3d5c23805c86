/*
 * Chat message holding ChatSubWebButton entries, tagged with type code 9 at construction.
 */
package com.belbezo.guest.android.data.model.common

class ChatWebButton(id: Long) : ChatMessage(id) {
    var buttons: List<ChatSubWebButton>? = null

    init {
        type = 9
    }
}
