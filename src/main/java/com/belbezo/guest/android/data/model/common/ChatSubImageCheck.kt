/*
 * Sub-item that adds only an image URL to the inherited command, selection and text fields.
 */
package com.belbezo.guest.android.data.model.common

class ChatSubImageCheck : ChatSubItem() {
    var imageUrl: String? = null
}
