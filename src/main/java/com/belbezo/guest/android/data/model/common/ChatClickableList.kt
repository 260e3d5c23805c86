/*
 * Chat message with a title, a button label and sub-item list elements, tagged with type code 8.
 */
package com.belbezo.guest.android.data.model.common

class ChatClickableList(id: Long) : ChatMessage(id) {
    var button: String? = null
    var listElements: List<ChatSubItem>? = null
    var title: String? = null

    init {
        type = 8
    }
}
