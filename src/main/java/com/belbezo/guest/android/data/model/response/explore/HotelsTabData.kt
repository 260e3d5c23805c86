package com.belbezo.guest.android.data.model.response.explore

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes properties by their Kotlin names, so after a parcel round trip link and content
 * keep the swapped JSON values.
 */
@Parcelize
data class HotelsTabData(
    @SerializedName( "image")
    var image: String?,
    @SerializedName( "title")
    var title: String?,
    @SerializedName( "description")
    var description: String?,
    // The JSON key "content" fills link and the key "link" fills content
    @SerializedName( "content")
    var link:String?,
    @SerializedName( "link")
    var content: String?,
    @SerializedName( "partners")
    var partners: List<Partner>?
): Parcelable
