/*
 * Gson-mapped request body for a passenger's nationality, passport number and expiry, and
 * preferred seat and meal codes.
 */
package com.belbezo.guest.android.data.model.request.myaccount

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and the expiry date is a plain string.
 */
data class PassengerInfoSaveRequest(
    @SerializedName("nationalityCode")
    val nationalityCode: String?,
    @SerializedName("passportNumber")
    val passportNumber: String?,
    @SerializedName("passportExpireDate")
    val passportExpireDate: String?,
    @SerializedName("preferredSeatCode")
    val preferredSeatCode: String?,
    @SerializedName("mealPreferencesCode")
    val mealPreferencesCode: String?
)
