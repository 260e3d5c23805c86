/*
 * Represents an explore entry that Gson parses from JSON and that is Parcelable, so it can travel
 * in a Bundle or Intent.
 */
package com.belbezo.guest.android.data.model.response.explore

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class ExploreItem(
    @SerializedName("code")
    val code: String,
    @SerializedName("content")
    val content: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("img")
    val img: String,
    @SerializedName("title")
    val title: String
) : Parcelable
