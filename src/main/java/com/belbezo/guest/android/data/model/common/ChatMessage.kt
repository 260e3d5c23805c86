/*
 * Base class for chat messages; subclasses assign type in their init blocks, so a plain instance
 * keeps type 0.
 */
package com.belbezo.guest.android.data.model.common

import java.util.Date

open class ChatMessage(var id: Long) {
    var date: Date? = null
    var direction: Int = 0
    var locked: Boolean = false
    var message: String? = null
    var type: Int = 0
}
