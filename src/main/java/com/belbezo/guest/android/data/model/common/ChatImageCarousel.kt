/*
 * Chat message with a title, a button label and sub-item elements, tagged with type code 6.
 */
package com.belbezo.guest.android.data.model.common

class ChatImageCarousel(id: Long) : ChatMessage(id) {
    var button: String? = null
    var listElements: List<ChatSubItem>? = null
    var title: String? = null

    init {
        type = 6
    }
}
