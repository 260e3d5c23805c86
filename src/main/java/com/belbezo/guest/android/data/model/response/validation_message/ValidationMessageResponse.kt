/*
 * Holds the reply as two lists, ErrorCode entries and ValidationData entries, which Gson builds
 * from JSON arrays.
 */
package com.belbezo.guest.android.data.model.response.validation_message

import com.google.gson.annotations.SerializedName

data class ValidationMessageResponse(
    @SerializedName("errorCode")
    val errorCode: List<ErrorCode>,
    @SerializedName("validationData")
    val validationData: List<ValidationData>
)
