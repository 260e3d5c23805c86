/*
 * Holds a title option with a display value, code, domain and the genders linked to it, and
 * compares and hashes by all four fields.
 */
package com.belbezo.guest.android.data.model.local_db

class Title() {
    var value: String? = null

    var code: String? = null

    var domain: String? = null

    var genders: List<Gender>? = null

    /**
     * Sets only the three strings; genders stays null until it is assigned.
     */
    constructor(value: String, code: String, domain: String) : this() {
        this.value = value
        this.code = code
        this.domain = domain
    }

    override fun toString(): String {
        return value!!
    }

    /**
     * The genders lists are compared element by element through Gender.equals, so their order
     * matters.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other)
            true
        else if (other is Title) {
            value == other.value
                    && code == other.code
                    && domain == other.domain
                    && genders == other.genders
        } else
            false
    }

    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result += code?.hashCode() ?: 0
        result += domain?.hashCode() ?: 0
        result += genders?.hashCode() ?: 0
        return result
    }
}
