/*
 * Maps a customer-details JSON object into Kotlin through Gson. Each property binds to the key in
 * its @SerializedName, so renaming a property is safe but editing a key string breaks parsing.
 * Nested groups decode recursively into their own types.
 */
package com.belbezo.guest.android.data.model.response.customer_details

import com.google.gson.annotations.SerializedName

/**
 * Gson builds instances without calling this constructor, so an absent key leaves even a
 * non-nullable property such as dob null.
 */
data class CustomerDetailsResponse(
    @SerializedName("additionalDetail")
    val additionalDetail: AdditionalDetail,
    @SerializedName("customerBasicData")
    val customerBasicData: CustomerBasicData,
    @SerializedName("dob")
    val dob: String,
    @SerializedName("isOnbordingComplete")
    val isOnbordingComplete: Boolean,
    @SerializedName("marketingPreferences")
    val marketingPreferences: MarketingPreferences,
    @SerializedName("passengerInformation")
    val passengerInformation: PassengerInformation,
    @SerializedName("personalInfoContact")
    val personalInfoContact: PersonalInfoContact,
    @SerializedName("personalInfoContactAddress")
    val personalInfoContactAddress: PersonalInfoContactAddress,
    @SerializedName("personalInfoContactAlternate")
    val personalInfoContactAlternate: PersonalInfoContactAlternate,
    @SerializedName("professionalPreferences")
    val professionalPreferences: ProfessionalPreferences,
    @SerializedName("customerTierTrackerData")
    val customerTierTrackerData: CustomerTierTrackerData

)
