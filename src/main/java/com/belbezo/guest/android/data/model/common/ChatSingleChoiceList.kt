/*
 * Chat message with a title, a button label and sub-item choices, tagged with type code 3.
 */
package com.belbezo.guest.android.data.model.common

class ChatSingleChoiceList(id: Long) : ChatMessage(id) {
    var button: String? = null
    var listElements: List<ChatSubItem>? = null
    var title: String? = null

    init {
        type = 3
    }
}
