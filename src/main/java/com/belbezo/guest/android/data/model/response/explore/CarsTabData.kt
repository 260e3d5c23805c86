/*
 * Cars-tab content for the explore section: an image, texts and partner list, read by Gson and
 * passed between Android components as a Parcelable.
 */
package com.belbezo.guest.android.data.model.response.explore

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the parcel code from every constructor property, so each field here also
 * travels through the parcel.
 */
@Parcelize
data class CarsTabData(
   @SerializedName("image")
   var image:String?,
   @SerializedName("title")
    var title: String?,
   @SerializedName("description")
    var description: String?,
   @SerializedName("content")
    var content: String?,
   @SerializedName("partners")
    var partners: List<Partner>?
) : Parcelable
