/*
 * Models one offer's details as decoded by Gson, plus three extension functions that read display
 * data from the nested merchant. The two image helpers return a field of the merchant's
 * merchantImages, or an empty string when anything along that chain is null or empty, so callers
 * never get null. getLatLng turns the merchant address's text coordinates into a map LatLng. It
 * returns null when the address is missing or the coordinates cannot be parsed. featured is the
 * only var property, so it is the one value that can change after decoding.
 */
package com.belbezo.guest.android.data.model.response.offer

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use.
 * Keys absent from the JSON then keep these defaults (false, 0 or null). Both offerID (a number)
 * and offerId (text) are mapped, and so are offerMetaData and offerMetadata, because their JSON
 * keys differ only in letter case.
 */
data class OfferDetailsResponse(
	@SerializedName("accountranges")
	val accountranges: Any? = null,
	@SerializedName("accountrangestorpins")
	val accountrangestorpins: Any? = null,
	@SerializedName("activeIndicator")
	val activeIndicator: Boolean = false,
	@SerializedName("barcode")
	val barcode: Any? = null,
	@SerializedName("bins")
	val bins: Any? = null,
	@SerializedName("binstorpins")
	val binstorpins: Any? = null,
	@SerializedName("cardPaymentTypeList")
	val cardPaymentTypeList: Any? = null,
	@SerializedName("cardProductList")
	val cardProductList: Any? = null,
	@SerializedName("categoryList")
	val categoryList: List<Category>? = null,
	@SerializedName("categorySubcategoryList")
	val categorySubcategoryList: Any? = null,
	@SerializedName("creativeApprovalsEmail")
	val creativeApprovalsEmail: String? = null,
	@SerializedName("creativeGuidelines")
	val creativeGuidelines: String? = null,
	@SerializedName("currentVersion")
	val currentVersion: Int = 0,
	@SerializedName("dateLocations")
	val dateLocations: Any? = null,
	@SerializedName("eventSubTitle")
	val eventSubTitle: String? = null,
	@SerializedName("externalId")
	val externalId: Int = 0,
	@SerializedName("fAQs")
	val fAQs: String? = null,
	@SerializedName("featured")
	var featured: Boolean = false,
	@SerializedName("featuredOfferIndicator")
	val featuredOfferIndicator: Boolean = false,
	@SerializedName("imageList")
	val imageList: Any? = null,
	@SerializedName("language")
	val language: String? = null,
	@SerializedName("lastModifiedDatetime")
	val lastModifiedDatetime: String? = null,
	@SerializedName("legalCountryExclusions")
	val legalCountryExclusions: Any? = null,
	@SerializedName("merchant")
	val merchant: Merchant? = null,
	@SerializedName("merchantTerms")
	val merchantTerms: String? = null,
	@SerializedName("offerContentID")
	val offerContentID: Int = 0,
	@SerializedName("offerDescription")
	val offerDescription: String? = null,
	@SerializedName("offerEvent")
	val offerEvent: Boolean = false,
	@SerializedName("offerID")
	val offerID: Long = 0,
	@SerializedName("offerId")
	val offerId: String? = null,
	@SerializedName("offerMetaData")
	val offerMetaData: Any? = null,
	@SerializedName("offerMetadata")
	val offerMetadata: Any? = null,
	@SerializedName("offerShortDescription")
	val offerShortDescription: String? = null,
	@SerializedName("offerSource")
	val offerSource: String? = null,
	@SerializedName("offerSourceContact")
	val offerSourceContact: String? = null,
	@SerializedName("offerStatus")
	val offerStatus: String? = null,
	@SerializedName("offerTitle")
	val offerTitle: String? = null,
	@SerializedName("offerType")
	val offerType: Any? = null,
	@SerializedName("programName")
	val programName: String? = null,
	@SerializedName("promotingCountries")
	val promotingCountries: Any? = null,
	@SerializedName("promotionChannelList")
	val promotionChannelList: Any? = null,
	@SerializedName("promotionFromDate")
	val promotionFromDate: String? = null,
	@SerializedName("promotionRestrictions")
	val promotionRestrictions: String? = null,
	@SerializedName("promotionToDate")
	val promotionToDate: String? = null,
	@SerializedName("qrCode")
	val qrCode: Any? = null,
	@SerializedName("redemptionChannelList")
	val redemptionChannelList: Any? = null,
	@SerializedName("redemptionCode")
	val redemptionCode: String? = null,
	@SerializedName("redemptionCountry")
	val redemptionCountry: List<RedemptionCountry>? = null,
	@SerializedName("redemptionEmail")
	val redemptionEmail: String? = null,
	@SerializedName("redemptionFormatInstructions")
	val redemptionFormatInstructions: Any? = null,
	@SerializedName("redemptionTelephone")
	val redemptionTelephone: String? = null,
	@SerializedName("redemptionURL")
	val redemptionURL: String? = null,
	@SerializedName("rpins")
	val rpins: Any? = null,
	@SerializedName("shareTitle")
	val shareTitle: String? = null,
	@SerializedName("socialMediaSharingTypes")
	val socialMediaSharingTypes: Any? = null,
	@SerializedName("soldOut")
	val soldOut: Boolean = false,
	@SerializedName("staging")
	val staging: Boolean = false,
	@SerializedName("supData1")
	val supData1: String? = null,
	@SerializedName("supData2")
	val supData2: String? = null,
	@SerializedName("supData3")
	val supData3: String? = null,
	@SerializedName("supData4")
	val supData4: String? = null,
	@SerializedName("type")
	val type: String? = null,
	@SerializedName("validityFromDate")
	val validityFromDate: String? = null,
	@SerializedName("validityToDate")
	val validityToDate: String? = null,
	@SerializedName("visaTerms")
	val visaTerms: String? = null
)

/**
 * Returns merchantImages.fileName, or "" when merchant, merchantImages or the name is null or
 * empty. For example, a fileName of "a.png" comes back unchanged, and a null merchant gives "".
 */
fun OfferDetailsResponse.getThumbImageUrl(): String = if (merchant?.merchantImages?.fileName.isNullOrEmpty()) {
    ""
} else {
    merchant?.merchantImages?.fileName.orEmpty()
}

/**
 * Follows the same rule as getThumbImageUrl but reads fileLocation, so the large image and the
 * thumbnail come from different fields of the same merchantImages value.
 */
fun OfferDetailsResponse.getLargeImageUrl(): String = if (merchant?.merchantImages?.fileLocation.isNullOrEmpty()) {
    ""
} else {
    merchant?.merchantImages?.fileLocation.orEmpty()
}

fun OfferDetailsResponse.getLatLng(): LatLng? {
    return try {
        // A missing address is checked first, so that case returns null without going through the
        // exception path.
        if (merchant?.merchantAddress == null) {
            null
        } else {
            val lat = merchant?.merchantAddress?.latitude?.toDouble()!!
            val lon = merchant?.merchantAddress?.longitude?.toDouble()!!
            // LatLng clamps latitude to -90..90 and wraps longitude into -180..180, so
            // out-of-range numbers still produce a point instead of an error.
            LatLng(lat, lon)
        }
    } catch (e: Exception) {
        // Every exception from the block ends here, so callers should read null simply as "no map
        // position" and not as a specific cause.
        null
    }
}
