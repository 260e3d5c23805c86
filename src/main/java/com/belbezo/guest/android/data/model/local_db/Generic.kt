/*
 * Holds a generic option with a value, a code and an optional domain, and compares and hashes by
 * all three fields.
 */
package com.belbezo.guest.android.data.model.local_db

class Generic(
    var value: String? = null,
    var code: String? = null,
    var domain: String? = null
) {

    /**
     * The two-argument form leaves domain null.
     */
    constructor(value: String?, code: String?) : this(value, code, null)

    /**
     * Requires value to be non-null, else the !! throws.
     */
    override fun toString(): String {
        return value!!
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other)
            true
        else if (other is Generic) {
            value == other.value
                    && code == other.code
                    && domain == other.domain
        } else
            false
    }

    /**
     * Sums the three field hashes, with null counting as 0.
     */
    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result += code?.hashCode() ?: 0
        result += domain?.hashCode() ?: 0
        return result
    }
}
