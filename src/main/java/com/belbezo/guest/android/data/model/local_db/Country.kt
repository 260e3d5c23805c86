/*
 * Holds one country entry with a display name, dial code, code and domain, and gives equality and
 * hashing over all four fields so instances compare by content.
 */
package com.belbezo.guest.android.data.model.local_db

open class Country(
    var value: String? = null,
    var dialCode: String? = null,
    var code: String? = null,
    var domain: String? = null
) {
    /**
     * Requires value to be set, since the !! throws when it is null.
     */
    override fun toString(): String {
        return value!!
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other)
            true
        else if (other is Country) {
            dialCode == other.dialCode
                    && code == other.code
                    && domain == other.domain
                    && value == other.value
        } else
            false
    }

    override fun hashCode(): Int {
        var result = dialCode?.hashCode() ?: 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (domain?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }
}
