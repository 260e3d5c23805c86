package com.belbezo.guest.android.data.model.local_db

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.Parceler
import kotlinx.android.parcel.Parcelize

// The properties below are written to and read from the Parcel by the companion Parceler.
@Parcelize
class HolidayPreference() : Parcelable {
    var value: String? = null

    var code: String? = null

    var domain: String? = null

    var url: String? = null

    /**
     * Neither constructor sets this, so it starts false; unparcelling restores the written value.
     */
    var isSelected = false

    constructor(value: String?, code: String?, domain: String?, url: String?) : this() {
        this.value = value
        this.code = code
        this.domain = domain
        this.url = url
    }

    companion object : Parceler<HolidayPreference> {
        override fun HolidayPreference.write(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
            parcel.writeString(code)
            parcel.writeString(domain)
            parcel.writeString(url)
            parcel.writeInt(if (isSelected) 1 else 0)
        }

        override fun create(parcel: Parcel): HolidayPreference {
            return HolidayPreference(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()).apply {
                isSelected = parcel.readInt() != 0
            }
        }
    }
}
