/*
 * Chat message with a button label and sub-items stored in list rather than listElements, tagged
 * with type code 4.
 */
package com.belbezo.guest.android.data.model.common

class ChatImageCheckList(id: Long) : ChatMessage(id) {
    var button: String? = null
    var list: List<ChatSubItem>? = null

    init {
        type = 4
    }
}
