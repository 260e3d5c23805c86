/*
 * Holds a validation message id with its primary and secondary text.
 */
package com.belbezo.guest.android.data.model.local_db

class ValidationMessage(
    var id: String? = null,
    var primaryMessage: String? = null,
    var secondaryMessage: String? = null
)
