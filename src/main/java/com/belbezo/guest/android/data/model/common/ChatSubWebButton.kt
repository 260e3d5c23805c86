/*
 * Standalone title and URL pair; unlike the other sub-entries it does not extend ChatSubItem.
 */
package com.belbezo.guest.android.data.model.common

class ChatSubWebButton {
    var title: String? = null
    var url: String? = null
}
