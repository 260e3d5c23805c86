/*
 * Wraps the single link string from a Gson-parsed response.
 */
package com.belbezo.guest.android.data.model.response.explore

import com.google.gson.annotations.SerializedName

data class ExplorePointResponse(
    @SerializedName("link")
    val link: String
)
