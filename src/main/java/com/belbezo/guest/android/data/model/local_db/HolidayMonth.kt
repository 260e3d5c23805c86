/*
 * Holds a serializable month option; it has no equals or hashCode override, so instances compare
 * by identity.
 */
package com.belbezo.guest.android.data.model.local_db

import java.io.Serializable

class HolidayMonth(
    var value: String? = null,
    var code: String? = null,
    var domain: String? = null
): Serializable {

    override fun toString(): String {
       return value!!
    }
}
