/*
 * Chat message with a title, a subtitle and ChatSubTransaction elements, tagged with type code 7.
 */
package com.belbezo.guest.android.data.model.common

class ChatTransactionList(id: Long) : ChatMessage(id) {
    var elements: List<ChatSubTransaction>? = null
    var subTitle: String? = null
    var title: String? = null

    init {
        type = 7
    }
}
