/*
 * Sub-item that adds an image URL, body text and button text to the inherited fields.
 */
package com.belbezo.guest.android.data.model.common

class ChatSubImageCarousel : ChatSubItem() {
    var buttonText: String? = null
    var imageUrl: String? = null
    var text: String? = null
}
