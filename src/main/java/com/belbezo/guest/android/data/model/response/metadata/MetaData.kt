/*
 * Holds one metadata payload decoded from JSON: each property is bound by its @SerializedName key
 * rather than its Kotlin name, so keys such as "tutorial-ios" land in tutorial_ios and
 * "holidayPreferenceByCategory" lands in holidayPreferenceAdventure. Most entries are lists of
 * typed records, while monthlyIncome and paymentCardBanks are lists of plain strings.
 */
package com.belbezo.guest.android.data.model.response.metadata

import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers that omit a list argument get a fresh empty ArrayList, and configVersion and
 * motgCalcValues default to null, but holidayPreferenceAdventure and customBenefitUrl have no
 * defaults and must always be passed. Because the class is a data class, equals, hashCode and copy
 * cover every constructor property. All properties except motgCalcValues are var, so holders of an
 * instance can replace those lists or values after it is built.
 */
data class MetaData(
    @SerializedName("country")
    var country: ArrayList<Country> = arrayListOf(),
    @SerializedName("virtualClubInterested")
    var virtualClubInterested: ArrayList<VirtualClubInterested> = arrayListOf(),
    @SerializedName("tutorial-ios")
    var tutorial_ios: ArrayList<TutorialIo> = arrayListOf(),
    @SerializedName("configVersion")
    var configVersion: Double? = null,
    @SerializedName("householdRelationship")
    var householdRelationship: ArrayList<HouseholdRelationship> = arrayListOf(),
    @SerializedName("preferredSeats")
    var preferredSeats: ArrayList<PreferredSeat> = arrayListOf(),
    @SerializedName("clubCard")
    var clubCard: ArrayList<ClubCard> = arrayListOf(),
    @SerializedName("languagesPref")
    var languagesPref: ArrayList<LanguagesPref> = arrayListOf(),
    @SerializedName("tutorial-android")
    var tutorial_android: ArrayList<TutorialAndroid> = arrayListOf(),
    @SerializedName("industry")
    var industry: ArrayList<Industry> = arrayListOf(),
    @SerializedName("prefHolidayMonths")
    var prefHolidayMonths: ArrayList<PrefHolidayMonth> = arrayListOf(),
    @SerializedName("tierState")
    var tierState: ArrayList<TierState> = arrayListOf(),
    @SerializedName("title")
    var title: ArrayList<TitleResponse> = arrayListOf(),
    @SerializedName("states")
    var states: ArrayList<State> = arrayListOf(),
    @SerializedName("industrial")
    var industrial: ArrayList<Industrial> = arrayListOf(),
    @SerializedName("preferredMeal")
    var preferredMeal: ArrayList<PreferredMeal> = arrayListOf(),
    @SerializedName("nationality")
    var nationality: ArrayList<Nationality> = arrayListOf(),
    @SerializedName("dialCodes")
    var dialCodes: ArrayList<DialCode> = arrayListOf(),
    @SerializedName("tutorial")
    var tutorial: ArrayList<Tutorial> = arrayListOf(),
    @SerializedName("holidayPreference")
    var holidayPreference: ArrayList<HolidayPreferenceResponse> = arrayListOf(),
    @SerializedName("sponsorshipInterested")
    var sponsorshipInterested: ArrayList<SponsorshipInterested> = arrayListOf(),
    @SerializedName("monthlyIncome")
    var monthlyIncome: ArrayList<String> = arrayListOf(),
    @SerializedName("motgCalcValues")
    val motgCalcValues: MotgCalcValues? = null,
    @SerializedName("holidayPreferenceByCategory")
    var holidayPreferenceAdventure: HolidayPreferenceAdventure,
    @SerializedName("customBenefitUrl")
    var customBenefitUrl: String?,
    @SerializedName("paymentCardBanks")
    var paymentCardBanks: ArrayList<String> = arrayListOf()
)
