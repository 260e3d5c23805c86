/*
 * Reuses the Country fields for an entry shown as a dial code, putting a plus sign in front of it,
 * and counts as equal only to another DialCode matching on all four fields.
 */
package com.belbezo.guest.android.data.model.local_db

class DialCode : Country() {
    /**
     * For dialCode "44" this returns "+44".
     */
    override fun toString(): String = "+$dialCode"

    override fun equals(other: Any?): Boolean {
        return if (this === other)
            true
        else if (other is DialCode) {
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

    /**
     * Returns the bare dial code without the plus sign, or null if it is unset.
     */
    fun whatsAppToString(): String? = dialCode
}
