/*
 * One entry of the addedHobbyCode list in AdditionalDetailsSaveRequest; its code and both date
 * strings are nullable.
 */
package com.belbezo.guest.android.data.model.request.myaccount

import com.google.gson.annotations.SerializedName

data class AddedHobbyCode(

    @SerializedName("code")
    val code: String?,
    @SerializedName("endDate")
    val endDate: String?,
    @SerializedName("startDate")
    val startDate: String?
)
