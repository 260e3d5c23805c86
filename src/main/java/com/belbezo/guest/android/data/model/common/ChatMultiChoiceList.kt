/*
 * Chat message with a title, a button label and selectable sub-items, tagged with type code 5.
 */
package com.belbezo.guest.android.data.model.common

class ChatMultiChoiceList(id: Long) : ChatMessage(id) {
    var button: String? = null
    var listElements: List<ChatSubItem>? = null
    var title: String? = null

    init {
        type = 5
    }
}
