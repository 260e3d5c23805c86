/*
 * Chat message holding sub-item list elements, tagged with type code 2 at construction.
 */
package com.belbezo.guest.android.data.model.common

class ChatDropDownList(id: Long) : ChatMessage(id) {
    var listElements: List<ChatSubItem>? = null

    init {
        type = 2
    }
}
