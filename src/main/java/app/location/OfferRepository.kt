/*
 * Implements LocationApi by forwarding each call to GuestApiService inside the inherited
 * executeCall, so each method returns whatever executeCall yields. Only the text search and the
 * promo-code call build request bodies; the others pass their arguments straight through.
 */
package app.location

import android.content.Context
import app.analytics.AppPreferences
import app.analytics.ErrorMessageHelper
import app.network.GuestApiService
import app.network2.BaseRepository
import com.belbezo.guest.android.data.model.request.offer.AddOfferRequest
import com.belbezo.guest.android.data.model.request.offer.OfferSearchRequest

/**
 * The error helper and preferences go only to the BaseRepository constructor.
 */
class OfferRepository(
    private val context: Context,
    private val dashboardApiService: GuestApiService,
    private val errorCodeInstance: ErrorMessageHelper,
    private val settings: AppPreferences,
) : BaseRepository(
    errorCodeInstance,
    settings,
), LocationApi {

    /**
     * Name, sort and badges travel in an OfferSearchRequest body, while page number and size go
     * separately.
     */
    override suspend fun searchHotels(
        name: String,
        sort: String,
        badgeList: List<String>,
        pageNo: Int,
        pageSize: Int,
    ) = executeCall { dashboardApiService.searchOffers(pageNo, pageSize, OfferSearchRequest(name, sort, badgeList)) }

    override suspend fun fetchNearbyPlaces(
        country: String,
        pageNo: Int,
        pageSize: Int,
    ) = executeCall { dashboardApiService.getOffersByCountry(country, pageNo, pageSize) }

    /**
     * Wraps the promo code in an AddOfferRequest for addFavoriteOffer.
     */
    override suspend fun fetchLocationDetails(promoCode: String) =
        executeCall { dashboardApiService.addFavoriteOffer(AddOfferRequest(promoCode)) }

    /**
     * Coordinates, radius and paging reach getNearbyOffers unchanged, in arrival order.
     */
    override suspend fun searchNearby(
        lat: Double,
        lng: Double,
        radius: Int,
        pageNo: Int,
        pageSize: Int,
    ) = executeCall { dashboardApiService.getNearbyOffers(lat, lng, radius, pageNo, pageSize) }

    /**
     * The id goes as-is to getOfferDetails.
     */
    override suspend fun fetchPlaceById(typeId: String) =
        executeCall { dashboardApiService.getOfferDetails(typeId) }
}
