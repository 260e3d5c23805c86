/*
 * Holds a customer's loyalty profile as Gson deserializes it, mostly as raw strings, and turns the
 * numeric ones into Long, Int or Float values through computed properties. Each
 * underscore-prefixed constructor field holds the raw text, and its public twin parses that text
 * on every read, with no caching. Null, unparsable or negative text maps to zero. Two extension
 * properties at the end join the name fields into display strings, skipping parts that are null or
 * empty.
 */
package com.belbezo.guest.android.data.model.response.customer_details

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Gson fills these fields by reflection, so a key missing from the JSON can leave even a field
 * declared non-null holding null; the nullable raw strings are meant to be read through the
 * parsing getters below.
 */
data class CustomerBasicData(
    @SerializedName("acceptDate") val acceptDate: Date?,
    @SerializedName("accountRemovalDate") val accountRemovalDate: Any?,
    @SerializedName("achieveTierMiles") val achieveTierMiles: String,
    @SerializedName("achieveTierSegments") val achieveTierSegments: String,
    @SerializedName("cumulativeMiles") val _cumulativeMiles: String?,
    @SerializedName("eygNumber") val eygNumber: String,
    @SerializedName("familyStatus") val familyStatus: String,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("guestMile") var _guestMile: String?,
    @SerializedName("householdPrivilegeValue") val householdPrivilegeValue: Any,
    @SerializedName("lastModification") val lastModification: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("middleName") val middleName: String?,
    @SerializedName("mileToExpire") val mileToExpire: String,
    @SerializedName("nextTierLevel") val nextTierLevel: String,
    @SerializedName("progressBarMiles") val _progressMiles: String?,
    @SerializedName("progressBarSegments") val _progressSegments: String?,
    @SerializedName("retainProgressBarMiles") val _retainProgressMiles: String?,
    @SerializedName("retainProgressBarSegments") val _retainProgressSegments: String?,
    @SerializedName("retainSegments") val retainSegments: String,
    @SerializedName("retainTierMiles") val retainTierMiles: String,
    @SerializedName("tierExpireDate") val tierExpireDate: String?,
    @SerializedName("tierLevel") val tierLevel: String,
    @SerializedName("tierMile") val tierMile: String,
    @SerializedName("tierSegments") val tierSegments: String,
    @SerializedName("tierStatus") val tierStatus: String,
    @SerializedName("userClubCard") val userClubCard: String,
    @SerializedName("totalRenewalPeriod") val totalRenewalPeriod: String,
    @SerializedName("generalAirlineQualificationMilesBalanceTierUpgrade") val _generalAirlineQualificationMilesBalanceTierUpgrade: String?,
    @SerializedName("generalNonAirlineQualificationMilesBalanceTierUpgrade") val _generalNonAirlineQualificationMilesBalanceTierUpgrade: String?,
    @SerializedName("generalAirlineQualificationMilesBalanceTierRenewal") val _generalAirlineQualificationMilesBalanceTierRenewal: String?,
    @SerializedName("generalNonAirlineQualificationMilesBalanceTierRenewal") val _generalNonAirlineQualificationMilesBalanceTierRenewal: String?,
    @SerializedName("mileToExpireDate") val mileToExpireDate: String?,
    @SerializedName("mileToExpirePoints") val _mileToExpirePoints: String?,
    @SerializedName("qualificationMilesThresholdTierUpgrade") val _qualificationMilesThresholdTierUpgrade: String?,
    @SerializedName("qualificationMilesThresholdTierRenewal") val _qualificationMilesThresholdTierRenewal: String?,
    @SerializedName("generalQualificationMilesBalanceTierRenewal") val _generalQualificationMilesBalanceTierRenewal: String?,
    @SerializedName("attainSegmentThreshold") val _attainSegmentThreshold: String?,
    @SerializedName("retainSegmentThreshold") val _retainSegmentThreshold: String?,
    @SerializedName("totalAttainSegment") val _totalAttainSegment: String?,
    @SerializedName("totalRetainSegment") val _totalRetainSegment: String?
) {
    // Parses _guestMile on each read: "1200" gives 1200, "-5" gives 0, and null, "" or "12.5"
    // throw inside the try and give 0, since toLong accepts only whole decimal numbers within Long
    // range; because _guestMile is a var, reassigning it changes the next result.
    val guestMile: Long
        get() {
            return try {
                // The !! turns a null raw value into a NullPointerException, which the catch below
                // maps to 0 just like a parse failure.
                val value = _guestMile!!.toLong()
                if (value < 0) {
                    return 0
                }
                value
            } catch (ex: Exception) {
                0
            }
        }

    // Same parse, clamp and fallback as guestMile, applied to _cumulativeMiles.
    val cumulativeMiles: Long
        get() {
            return try {
                val value = _cumulativeMiles!!.toLong()
                if (value < 0) {
                    return 0
                }
                value
            } catch (ex: Exception) {
                0
            }
        }

    // Float parsing accepts decimals, so "37.5" yields 37.5, while "-0.1" clamps to 0.0 and null
    // or text such as "abc" falls to 0.0 in the catch.
    val progressMiles: Float
        get() {
            return try {
                val mile = _progressMiles!!.toFloat()
                if (mile < 0) {
                    return 0.0F
                }
                mile
            } catch (ex: Exception) {
                0.0F
            }
        }

    // Same Float rule as progressMiles, applied to the raw segment progress.
    val progressSegments: Float
        get() {
            return try {
                val segment = _progressSegments!!.toFloat()
                if (segment < 0) {
                    return 0.0F
                }
                segment
            } catch (ex: Exception){
                0.0F
            }
        }

    // Same Float rule as progressMiles, applied to the retain progress in miles.
    val retainProgressMiles: Float
        get() {
            return try {
                val mile = _retainProgressMiles!!.toFloat()
                if (mile < 0) {
                    return 0.0F
                }
                mile
            } catch (ex: Exception) {
                0.0F
            }
        }

    // Same Float rule as progressMiles, applied to the retain progress in segments.
    val retainProgressSegments: Float
        get() {
            return try {
                val segment = _retainProgressSegments!!.toFloat()
                if (segment < 0) {
                    return 0.0F
                }
                segment
            } catch (ex: Exception){
                0.0F
            }
        }

    // This and the Long getters after it, through generalQualificationMilesBalanceTierRenewal,
    // repeat the guestMile rule on their own raw field, so a value written with a grouping
    // separator such as "5,000" reads as 0 rather than 5000.
    val generalAirlineQualificationMilesBalanceTierUpgrade: Long
        get() {
            return try {
                val value = _generalAirlineQualificationMilesBalanceTierUpgrade!!.toLong()
                if (value < 0) {
                    return 0
                }
                value
            } catch (ex: Exception) {
                0
            }
        }

    val generalNonAirlineQualificationMilesBalanceTierUpgrade: Long
        get() {
            return try {
                val value = _generalNonAirlineQualificationMilesBalanceTierUpgrade!!.toLong()
                if (value < 0) {
                    return 0
                }
                value
            } catch (ex: Exception) {
                0
            }
        }

    val generalAirlineQualificationMilesBalanceTierRenewal: Long
        get() {
            return try {
                val value = _generalAirlineQualificationMilesBalanceTierRenewal!!.toLong()
                if (value < 0) {
                    return 0
                }
                value
            } catch (ex: Exception) {
                0
            }
        }

    val generalNonAirlineQualificationMilesBalanceTierRenewal: Long
        get() {
            return try {
                val value = _generalNonAirlineQualificationMilesBalanceTierRenewal!!.toLong()
                if (value < 0) {
                    return 0
                }
                value
            } catch (ex: Exception) {
                0
            }
        }

    // Unlike the mileToExpire field, which is exposed as the raw string, this reads
    // _mileToExpirePoints as a non-negative Long.
    val mileToExpirePoints: Long
        get() {
            return try {
                val value = _mileToExpirePoints!!.toLong()
                if (value < 0) {
                    return 0
                }
                value
            } catch (ex: Exception) {
                0
            }
        }

    // The upgrade threshold goes through the same parse, so a missing key yields a threshold of 0.
    val qualificationMilesThresholdTierUpgrade: Long
        get() {
            return try {
                val value = _qualificationMilesThresholdTierUpgrade!!.toLong()
                if (value < 0) {
                    return 0
                }
                value
            } catch (ex: Exception) {
                0
            }
        }

    val qualificationMilesThresholdTierRenewal: Long
        get() {
            return try {
                val value = _qualificationMilesThresholdTierRenewal!!.toLong()
                if (value < 0) {
                    return 0
                }
                value
            } catch (ex: Exception) {
                0
            }
        }

    val generalQualificationMilesBalanceTierRenewal: Long
        get() {
            return try {
                val value = _generalQualificationMilesBalanceTierRenewal!!.toLong()
                if (value < 0) {
                    return 0
                }
                value
            } catch (ex: Exception) {
                0
            }
        }

    // The segment getters use toInt, so text outside Int range such as "3000000000" throws
    // NumberFormatException and yields 0, not a large number.
    val attainSegmentThreshold: Int
        get() {
            return try {
                val value = _attainSegmentThreshold!!.toInt()
                if (value < 0) {
                    return 0
                }
                value
            } catch (ex: Exception) {
                0
            }
        }

    // Same Int rule as attainSegmentThreshold, applied to _retainSegmentThreshold.
    val retainSegmentThreshold: Int
        get() {
            return try {
                val value = _retainSegmentThreshold!!.toInt()
                if (value < 0) {
                    return 0
                }
                value
            } catch (ex: Exception) {
                0
            }
        }

    // Same Int rule as attainSegmentThreshold, applied to _totalAttainSegment.
    val totalAttainSegment: Int
        get() {
            return try {
                val value = _totalAttainSegment!!.toInt()
                if (value < 0) {
                    return 0
                }
                value
            } catch (ex: Exception) {
                0
            }
        }

    // Same Int rule as attainSegmentThreshold, applied to _totalRetainSegment.
    val totalRetainSegment: Int
        get() {
            return try {
                val value = _totalRetainSegment!!.toInt()
                if (value < 0) {
                    return 0
                }
                value
            } catch (ex: Exception) {
                0
            }
        }
}

/*
* Returns First name and Last name with a space
* */
val CustomerBasicData.firstAndLastName: String
    get() {
        // firstName is declared non-null yet checked with isNullOrEmpty before the !!, which
        // guards against Gson leaving it null; a null or empty part adds nothing, so firstName ""
        // and lastName "Lee" build " Lee".
        var customerName: String = if (!firstName.isNullOrEmpty()) firstName!! else ""
        customerName += if (!lastName.isNullOrEmpty()) " $lastName" else ""
        // trim removes the leading space left when the first name is missing, and also any spaces
        // at the outer ends of the values themselves, so "Ann " with an empty last name gives
        // "Ann".
        return customerName.trim()
    }

/*
* Returns First name, Middle name and Last name separated by spaces
* */
val CustomerBasicData.fullName: String
    get() {
        // Same build as firstAndLastName with middleName placed between: "Ann", null and "Lee"
        // give "Ann Lee", and all three empty give "".
        var customerName: String = if (!firstName.isNullOrEmpty()) firstName!! else ""
        customerName += if (!middleName.isNullOrEmpty()) " $middleName" else ""
        customerName += if (!lastName.isNullOrEmpty()) " $lastName" else ""
        return customerName.trim()
    }
