/*
 * Holds one Partner entry that Gson fills from the JSON keys code, content, desc, img and title.
 * It can be handed between Android components as a Parcelable.
 */
package com.belbezo.guest.android.data.model.response.explore

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel write and read code from the constructor properties. desc is the
 * only property declared nullable.
 */
@Parcelize
data class Partner(
    @SerializedName("code")
    val code: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("img")
    val img: String,
    @SerializedName("title")
    val title: String
): Parcelable
