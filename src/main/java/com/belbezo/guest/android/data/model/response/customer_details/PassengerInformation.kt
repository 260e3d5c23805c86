/*
 * Carries a passenger's passport, nationality, seat and meal codes as Gson decodes them from a
 * customer-details JSON response.
 */
package com.belbezo.guest.android.data.model.response.customer_details

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every field is nullable, and Gson parses passportExpireDate using its own date handling.
 */
data class PassengerInformation(
    @SerializedName("mealPreferencesCode")
    val mealPreferencesCode: String?,
    @SerializedName("nationalityCode")
    val nationalityCode: String?,
    @SerializedName("passportExpireDate")
    val passportExpireDate: Date?,
    @SerializedName("passportNumber")
    val passportNumber: String?,
    @SerializedName("preferredSeatCode")
    val preferredSeatCode: String?
)
