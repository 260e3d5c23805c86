/*
 * Base list entry for chat messages, carrying a selection flag plus command, postback, params and
 * text fields.
 */
package com.belbezo.guest.android.data.model.common

open class ChatSubItem {
    var command: String? = null
    var isSelected: Boolean = false
    open var description: String? = null
    var postBackValue: String? = null
    var params: String? = null
    var title: String? = null
}
