/*
 * Wraps the MetaData object that Gson reads from the top-level "data" key.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

data class MetaDataResponse(
    @SerializedName("data")
    val data: MetaData
)
