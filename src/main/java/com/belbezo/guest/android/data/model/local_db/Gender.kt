/*
 * Holds a gender option with its display value, code and linked title code, and compares and
 * hashes by all three fields.
 */
package com.belbezo.guest.android.data.model.local_db

class Gender {

    var value: String? = null

    var code: String? = null

    var titleCode: String? = null

    override fun toString(): String {
        return value!!
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other)
            true
        else if (other is Gender) {
            value == other.value
                    && code == other.code
                    && titleCode == other.titleCode
        } else
            false
    }

    /**
     * Sums the field hashes, with null counting as 0; with only value "a" set, the result is
     * "a".hashCode().
     */
    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result += code?.hashCode() ?: 0
        result += titleCode?.hashCode() ?: 0
        return result
    }
}
