/*
 * Declares suspend place queries that all return ForgotPasswordResult. Three of them page their
 * results through pageNo and pageSize.
 */
package app.location

import app.analytics.ForgotPasswordResult

interface LocationApi {

    suspend fun searchHotels(
        name: String,
        sort: String,
        badgeList: List<String>,
        pageNo: Int,
        pageSize: Int,
    ): ForgotPasswordResult

    suspend fun searchNearby(
        lat: Double,
        lng: Double,
        radius: Int,
        pageNo: Int,
        pageSize: Int,
    ): ForgotPasswordResult

    /**
     * Looks up a single result by promoCode, where fetchPlaceById keys on typeId.
     */
    suspend fun fetchLocationDetails(promoCode: String): ForgotPasswordResult

    suspend fun fetchPlaceById(typeId: String): ForgotPasswordResult

    suspend fun fetchNearbyPlaces(
        country: String,
        pageNo: Int,
        pageSize: Int,
    ): ForgotPasswordResult
}
