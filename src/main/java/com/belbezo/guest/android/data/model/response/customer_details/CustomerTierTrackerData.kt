/*
 * Holds a tier-tracker response read by Gson, in which every field arrives as a nullable string.
 * Getters turn the numeric fields into Long or Float values. Each getter parses only its own
 * property, so there is no shared state and no call order. Date fields and the two achieve-value
 * fields stay as raw strings. A getter returns zero when its string is null, cannot be parsed or
 * is negative, so callers never get null or a negative number from them.
 */
package com.belbezo.guest.android.data.model.response.customer_details

import com.google.gson.annotations.SerializedName

/**
 * Each underscore-prefixed property is parsed by a getter below; the properties without an
 * underscore have no getter and are used as delivered.
 */
data class CustomerTierTrackerData(

        @SerializedName("attainAchieveAirMiles")
        val _attainAchieveAirMiles: String?,

        @SerializedName("attainAirMilesThreshold")
        val _attainAirMilesThreshold: String?,

        @SerializedName("attainAirTrackerValue")
        val _attainAirTrackerValue: String?,

        @SerializedName("attainRemainingMilesBalance")
        val _attainRemainingMilesBalance: String?,

        @SerializedName("attainTierUpgradeEndDate")
        val attainTierUpgradeEndDate: String?,

        @SerializedName("attainTierUpgradeStartDate")
        val attainTierUpgradeStartDate: String?,

        @SerializedName("attainTotalAchieveMiles")
        val _attainTotalAchieveMiles: String?,

        @SerializedName("attainTotalMilesThreshold")
        val _attainTotalMilesThreshold: String?,

        @SerializedName("attainTotalTrackerValue")
        val _attainTotalTrackerValue: String?,

        @SerializedName("ndAttainAchieveValue")
        val ndAttainAchieveValue: String?,

        @SerializedName("ndAttainTierUpgradeEndDate")
        val ndAttainTierUpgradeEndDate: String?,

        @SerializedName("ndAttainTierUpgradeStartDate")
        val ndAttainTierUpgradeStartDate: String?,

        @SerializedName("ndAttainTrackerValue")
        val _ndAttainTrackerValue: String?,

        @SerializedName("ndMaxThreshold")
        val _ndMaxThreshold: String?,

        @SerializedName("ndMinThreshold")
        val _ndMinThreshold: String?,

        @SerializedName("ndRetainAchieveValue")
        val ndRetainAchieveValue: String?,

        @SerializedName("ndRetainTierRenewalEndDate")
        val ndRetainTierRenewalEndDate: String?,

        @SerializedName("ndRetainTierRenewalStartDate")
        val ndRetainTierRenewalStartDate: String?,

        @SerializedName("ndRetainTrackerValue")
        val _ndRetainTrackerValue: String?,

        @SerializedName("retainAchieveAirMiles")
        val _retainAchieveAirMiles: String?,

        @SerializedName("retainAirMilesThreshold")
        val _retainAirMilesThreshold: String?,

        @SerializedName("retainAirTrackerValue")
        val _retainAirTrackerValue: String?,

        @SerializedName("retainRemainingMilesBalance")
        val _retainRemainingMilesBalance: String?,

        @SerializedName("retainTierRenewalEndDate")
        val retainTierRenewalEndDate: String?,

        @SerializedName("retainTierRenewalStartDate")
        val retainTierRenewalStartDate: String?,

        @SerializedName("retainTotalAchieveMiles")
        val _retainTotalAchieveMiles: String?,

        @SerializedName("retainTotalMilesThreshold")
        val _retainTotalMilesThreshold: String?,

        @SerializedName("retainTotalTrackerValue")
        val _retainTotalTrackerValue: String?
) {

    // For example, "1200" gives 1200. "-5" parses, but takeIf rejects it, so the result is 0.
    // "12.5", an empty string or a number beyond the Long range makes toLong throw
    // NumberFormatException, and the catch returns 0.
    fun getAttainTotalAchieveMiles(): Long = try {
        // A null value makes !! throw NullPointerException, so the catch treats a missing field
        // the same way as unparsable text.
        _attainTotalAchieveMiles!!.toLong().takeIf { it >= 0 } ?: 0L
    } catch (e: Exception) {
        0L
    }

    fun getRetainTotalAchieveMiles(): Long = try {
        _retainTotalAchieveMiles!!.toLong().takeIf { it >= 0 } ?: 0L
    } catch (e: Exception) {
        0L
    }

    // Thresholds share the Long rule, so a missing threshold reads as 0; any division by this
    // value elsewhere would need its own guard.
    fun getAttainTotalMilesThreshold(): Long = try {
        _attainTotalMilesThreshold!!.toLong().takeIf { it >= 0 } ?: 0L
    } catch (e: Exception) {
        0L
    }

    fun getRetainTotalMilesThreshold(): Long = try {
        _retainTotalMilesThreshold!!.toLong().takeIf { it >= 0 } ?: 0L
    } catch (e: Exception) {
        0L
    }

    fun getRetainAirMilesThreshold(): Long = try {
        _retainAirMilesThreshold!!.toLong().takeIf { it >= 0 } ?: 0L
    } catch (e: Exception) {
        0L
    }

    fun getAttainAirMilesThreshold(): Long = try {
        _attainAirMilesThreshold!!.toLong().takeIf { it >= 0 } ?: 0L
    } catch (e: Exception) {
        0L
    }

    fun getAttainAchieveAirMiles(): Long = try {
        _attainAchieveAirMiles!!.toLong().takeIf { it >= 0 } ?: 0L
    } catch (e: Exception) {
        0L
    }

    fun getRetainAchieveAirMiles(): Long = try {
        _retainAchieveAirMiles!!.toLong().takeIf { it >= 0 } ?: 0L
    } catch (e: Exception) {
        0L
    }

    // Float getters keep a value unless it is below zero. "37.5" gives 37.5f and "-1" gives 0f.
    // toFloat also accepts "NaN" and "Infinity", and neither is rejected, because NaN < 0 is false
    // and infinity is not negative. -0.0 also passes through unchanged.
    fun getAttainTotalTrackerValue(): Float = try {
        _attainTotalTrackerValue!!.toFloat().takeUnless { it < 0 } ?: 0f
    } catch (e: Exception) {
        0f
    }

    fun getAttainAirTrackerValue(): Float = try {
        _attainAirTrackerValue!!.toFloat().takeUnless { it < 0 } ?: 0f
    } catch (e: Exception) {
        0f
    }

    fun getRetainTotalTrackerValue(): Float = try {
        _retainTotalTrackerValue!!.toFloat().takeUnless { it < 0 } ?: 0f
    } catch (e: Exception) {
        0f
    }

    // The nd tracker values follow the same Float rule as the attain and retain trackers, with
    // null or bad text giving 0f.
    fun getNdAttainTrackerValue(): Float = try {
        _ndAttainTrackerValue!!.toFloat().takeUnless { it < 0 } ?: 0f
    } catch (e: Exception) {
        0f
    }

    fun getNdRetainTrackerValue(): Float = try {
        _ndRetainTrackerValue!!.toFloat().takeUnless { it < 0 } ?: 0f
    } catch (e: Exception) {
        0f
    }

    fun getRetainAirTrackerValue(): Float = try {
        _retainAirTrackerValue!!.toFloat().takeUnless { it < 0 } ?: 0f
    } catch (e: Exception) {
        0f
    }

    // A negative remaining balance from the response is shown as 0, so this value never signals
    // that a target has been overshot.
    fun getAttainRemainingMilesBalance(): Long = try {
        _attainRemainingMilesBalance!!.toLong().takeIf { it >= 0 } ?: 0L
    } catch (e: Exception) {
        0L
    }

    fun getRetainRemainingMilesBalance(): Long = try {
        _retainRemainingMilesBalance!!.toLong().takeIf { it >= 0 } ?: 0L
    } catch (e: Exception) {
        0L
    }

    // The nd maximum and minimum thresholds are parsed separately, and nothing here checks that
    // the minimum is at most the maximum.
    fun getNdMaxThreshold(): Long = try {
        _ndMaxThreshold!!.toLong().takeIf { it >= 0 } ?: 0L
    } catch (e: Exception) {
        0L
    }

    // With the minimum at 0 after a fallback, a range read from these two getters starts at zero.
    fun getNdMinThreshold(): Long = try {
        _ndMinThreshold!!.toLong().takeIf { it >= 0 } ?: 0L
    } catch (e: Exception) {
        0L
    }

}
