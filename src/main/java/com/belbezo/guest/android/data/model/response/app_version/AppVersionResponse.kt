/*
 * Holds two Boolean flags that Gson fills from JSON, one for an update and one for a configuration
 * update.
 */
package com.belbezo.guest.android.data.model.response.app_version

import com.google.gson.annotations.SerializedName

data class AppVersionResponse(
    @SerializedName("isConfigUpdate")
    val isConfigUpdate: Boolean,
    @SerializedName("isUpdate")
    val isUpdate: Boolean
)
