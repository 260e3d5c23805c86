package com.belbezo.guest.android.data.model.local_db

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

// Only the empty primary constructor is parcelled; the properties below are not written to the Parcel.
@Parcelize
class HolidayPreference() : Parcelable {
    var value: String? = null

    var code: String? = null

    var domain: String? = null

    var url: String? = null

    /**
     * Neither constructor sets this, so it starts false and is false again after unparcelling.
     */
    var isSelected = false

    constructor(value: String?, code: String?, domain: String?, url: String?) : this() {
        this.value = value
        this.code = code
        this.domain = domain
        this.url = url
    }
}
